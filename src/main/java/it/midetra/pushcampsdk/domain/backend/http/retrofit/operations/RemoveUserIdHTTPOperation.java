/*
 * Asynchronous operation that asks the backend to remove user ids. It needs a session id from the
 * Pushcamp singleton and fails immediately when there is none. Otherwise it writes that session
 * id, and the nid if there is one, into the caller's UserIdRequestModel, posts it through
 * RestClient to Pushcamp's backend URL, and reports the outcome to result. Success carries no
 * value, and failure carries null, the error response model or a message string depending on how
 * the call went wrong.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.UserIdRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.CommonPushcampResponseModel;
import it.midetra.pushcampsdk.foundations.async.DataModelAsyncOperation;
import it.midetra.pushcampsdk.foundations.async.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoveUserIdHTTPOperation extends DataModelAsyncOperation<UserIdRequestModel> {

    public static final String TAG = "RemoveUserIdHTTPOperation";

    public RemoveUserIdHTTPOperation() {
        super();
    }

    public RemoveUserIdHTTPOperation(UserIdRequestModel model) {
        super(model);
    }

    @Override
    public void execute(Result result) {
        // The session id is read from the singleton at execute time, so the request always carries
        // the current session.
        String sessionId = Pushcamp.getInstance().getSessionId();
        if (sessionId == null) {

            // With no session, nothing is sent and result gets the string "SessionId is null"; a
            // null result is simply skipped.
            if (result != null) {
                result.failure("SessionId is null");
            }

            return;
        }
        // The operation writes into the caller's model itself, so any sessionId or nid the caller
        // set beforehand is overwritten.
        UserIdRequestModel model = getModel();
        model.setSessionId(sessionId);
        String nid = Pushcamp.getInstance().getNID();
        // A null nid leaves the model's existing nid untouched, so a value from an earlier run or
        // from the caller stays in place.
        if(nid != null) {
            model.setNid(nid);
        }
        // The call is enqueued, so execute returns at once and result is notified later from
        // Retrofit's callback.
        RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).removeUserId(model).enqueue(new Callback<CommonPushcampResponseModel>() {

            @Override
            public void onResponse(@NonNull Call<CommonPushcampResponseModel> call, @NonNull Response<CommonPushcampResponseModel> response) {

                CommonPushcampResponseModel responseModel = response.body();

                // No body means a non-2xx status or an empty payload, and result gets
                // failure(null).
                if (responseModel == null) {
                    if (result != null) {
                        result.failure(null);
                    }

                    return;
                }

                if (!responseModel.isError()) {
                    if (result != null) {
                        // The response holds no data the caller needs, so success is called with
                        // null.
                        result.success(null);
                    }
                } else {
                    if (result != null) {
                        result.failure(responseModel);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<CommonPushcampResponseModel> call, @NonNull Throwable t) {
                // A network or conversion failure reaches result as the exception's message
                // string.
                if (result != null) {
                    result.failure(t.getLocalizedMessage());
                }

            }
        });
    }

    @Override
    public void reset() {

    }

    @Override
    public void stop() {

    }
}

/*
 * Asynchronous operation that opens a backend session. It copies the Firebase token from the
 * Pushcamp singleton into the request model, posts the model through RestClient to Pushcamp's
 * backend URL, and reports to result through the Retrofit callback. Unlike the other operations it
 * needs no existing session id, since its success value is the new session id. On failure, result
 * receives null for an empty body, the response model for a server-reported error, or the
 * exception's message string for a transport failure, so failure handlers must accept all three.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.InitSessionRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.InitSessionResponseModel;
import it.midetra.pushcampsdk.foundations.async.DataModelAsyncOperation;
import it.midetra.pushcampsdk.foundations.async.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InitSessionHTTPOperation extends DataModelAsyncOperation<InitSessionRequestModel> {

    public static final String TAG = "InitSessionHTTPOperation";

    public InitSessionHTTPOperation() {
        super();
    }

    public InitSessionHTTPOperation(InitSessionRequestModel model) {
        super(model);
    }

    @Override
    public void execute(Result result) {
        // The token is read when execute runs; if Pushcamp has none yet, null is written into the
        // model and sent as it is.
        String firebaseToken = Pushcamp.getInstance().getFirebaseToken();
        InitSessionRequestModel model = getModel();
        // This changes the model the operation holds, so a second execute overwrites the token
        // with the current one.
        model.setToken(firebaseToken);
        RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).init(model).enqueue(new Callback<InitSessionResponseModel>() {

            @Override
            public void onResponse(@NonNull Call<InitSessionResponseModel> call, @NonNull Response<InitSessionResponseModel> response) {

                InitSessionResponseModel responseModel = response.body();

                // No body means a non-2xx status or an empty payload, and that is reported as
                // failure(null) without detail.
                if (responseModel == null) {
                    if (result != null) {
                        result.failure(null);
                    }

                    return;
                }

                if (!responseModel.isError()) {
                    if (result != null) {
                        // Only the session id string is passed on, not the whole response model.
                        result.success(responseModel.getSessionId());
                    }

                } else {

                    // The whole response model is passed so that the caller can read its reason.
                    if (result != null) {
                        result.failure(responseModel);
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<InitSessionResponseModel> call, @NonNull Throwable t) {
                // A transport failure is reported as a plain message string, not as a response
                // model.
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

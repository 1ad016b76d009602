/*
 * Sends the user id request model to the backend asynchronously and reports the result to an
 * optional Result callback. execute first requires a session id from the Pushcamp singleton,
 * stamps it and any available NID onto the model, and then enqueues the Retrofit setUserId call.
 * The callback turns a missing body, a body flagged as an error, or a transport exception into
 * failure, and anything else into success with no payload.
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

public class SetUserIdHTTPOperation extends DataModelAsyncOperation<UserIdRequestModel>
{
    public static final String TAG = "SetUserIdHTTPOperation";

    /**
     * Constructor
     */
    public SetUserIdHTTPOperation()
    {
    }

    /**
     * Constructor.
     * @param inputInformation The user id request model.
     */
    public SetUserIdHTTPOperation(UserIdRequestModel inputInformation)
    {
        super(inputInformation);
    }

    /**
     * Stop the operation.
     */
    @Override
    public void stop()
    {

    }

    /**
     * Reset the operation keeping the input information.
     */
    @Override
    public void reset()
    {

    }

    /**
     * Execute the operation.
     */
    @Override
    public void execute(final Result result)
    {
        // A null session id aborts before any network work, and the failure is delivered on the
        // calling thread.
        String sessionId = Pushcamp.getInstance().getSessionId();
        if(sessionId == null)
        {
            if(result != null)
            {
                result.failure("SessionId is null");
            }
            return;
        }

        // The model is mutated in place, so running execute again overwrites the session id with
        // the current one.
        UserIdRequestModel model = getModel();
        model.setSessionId(sessionId);

        // A null NID is simply not written, which leaves the model's existing value untouched.
        String nid = Pushcamp.getInstance().getNID();
        if(nid != null)
        {
            model.setNid(nid);
        }

        Call<CommonPushcampResponseModel> request = RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).setUserId(model);
        request.enqueue(new Callback<CommonPushcampResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<CommonPushcampResponseModel> call, @NonNull Response<CommonPushcampResponseModel> response) {

                // A null body covers both HTTP error statuses and empty replies, and neither is
                // told apart in the failure(null) call.
                CommonPushcampResponseModel model = response.body();

                if(model == null)
                {
                    if(result != null)
                    {
                        result.failure(null);
                    }
                    return;
                }

                // Error case.
                if(model.isError())
                {
                    if(result != null)
                    {
                        // The backend's response model is passed through unchanged, so the caller
                        // can read the error details from it.
                        result.failure(model);
                    }

                    return;
                }

                // Standard success case.
                else
                {
                    if(result != null)
                    {
                        result.success(null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonPushcampResponseModel> call, @NonNull Throwable t) {
                if(result != null)
                {
                    // Network or parsing exceptions end here, reduced to their localized message
                    // string.
                    result.failure(t.getLocalizedMessage());
                }
            }
        });
    }
}

/*
 * Sends the filter request model to the backend asynchronously and reports the outcome to an
 * optional Result callback. execute reads the session id, and the NID when there is one, from the
 * Pushcamp singleton and writes them onto the model. It then enqueues the Retrofit call and sorts
 * the reply into three outcomes: no body, a body flagged as an error, or success.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.FilterRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.CommonPushcampResponseModel;
import it.midetra.pushcampsdk.foundations.async.DataModelAsyncOperation;
import it.midetra.pushcampsdk.foundations.async.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetFilterHTTPOperation extends DataModelAsyncOperation<FilterRequestModel>
{
    public static final String TAG = "SetFilterHTTPOperation";

    /**
     * Constructor
     */
    public SetFilterHTTPOperation()
    {
    }

    /**
     * Constructor.
     * @param inputInformation The filter request model.
     */
    public SetFilterHTTPOperation(FilterRequestModel inputInformation)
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
        // Without a session the request is never sent, and the failure is reported synchronously,
        // before execute returns.
        String sessionId = Pushcamp.getInstance().getSessionId();
        if(sessionId == null)
        {
            if(result != null)
            {
                result.failure("SessionId is null");
            }
            return;
        }

        // The session id is written onto the input model itself before it is sent.
        FilterRequestModel model = getModel();
        model.setSessionId(sessionId);

        String nid = Pushcamp.getInstance().getNID();
        // When there is no NID, the model keeps whatever NID it already held.
        if(nid != null)
        {
            model.setNid(nid);
        }

        // The backend URL is looked up on every execute, so a changed URL applies to the next
        // call.
        Call<CommonPushcampResponseModel> request = RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).setFilter(model);
        request.enqueue(new Callback<CommonPushcampResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<CommonPushcampResponseModel> call, @NonNull Response<CommonPushcampResponseModel> response) {

                // Retrofit gives a null body for non-2xx responses or an empty body, and both
                // cases report failure(null).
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
                        // Here failure carries the whole response model, so the failure argument
                        // is a String, null or this model depending on the path taken.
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
                    // Transport errors such as no connection, a timeout or an unparsable body land
                    // here, and only the throwable's localized message is forwarded.
                    result.failure(t.getLocalizedMessage());
                }
            }
        });
    }
}

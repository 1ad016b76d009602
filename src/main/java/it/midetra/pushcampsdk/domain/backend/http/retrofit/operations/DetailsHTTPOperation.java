/*
 * Asynchronous operation that fetches details from the backend using the options of its
 * NewsRequestModel and reports either the parsed response or an error message to a Result. The
 * backend URL comes from the Pushcamp singleton at each execute. The model must be present before
 * execute runs, because its options are read immediately.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.NewsRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.DetailsResponseModel;
import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.callback.Result;

import retrofit2.Call;

public class DetailsHTTPOperation extends DataModelAsyncOperation<NewsRequestModel> {

    public static final String TAG = "DetailsHTTPOperation";

    public DetailsHTTPOperation(){}

    public DetailsHTTPOperation(NewsRequestModel model) {
        super(model);
    }

    @Override
    public void execute(Result result) {
        // Only the model's options reach the endpoint; a null model throws NullPointerException
        // here, synchronously, before any callback can run.
        final Call<DetailsResponseModel> getDetails = RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).getDetails(getModel().getOptions());
        // Callbacks run after enqueue has returned; success hands over the response as a
        // BaseResponseModel, and a null Result silently drops either outcome.
        getDetails.enqueue(new RestCallback<DetailsResponseModel>(result) {
            @Override
            public void onFailed(@NonNull Call<DetailsResponseModel> call, @NonNull Throwable t) {
                if (result != null) {
                    result.failure(t.getLocalizedMessage());
                }
            }

            @Override
            public void onSuccess(BaseResponseModel responseModel) {
                if (result != null) {
                    result.success(responseModel);
                }
            }
        });
    }

    /**
     * Empty, like reset: the pending request cannot be cancelled through this operation.
     */
    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }
}

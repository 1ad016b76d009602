/*
 * Asynchronous operation that requests the commercial and inbound news list from the backend,
 * built from the options of its NewsRequestModel, and relays the NewsResponseModel or the
 * failure's localized message to a Result. The backend URL is taken from the Pushcamp singleton on
 * each execute. The model must be set before execute, because its options are read before the
 * request is queued.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.NewsRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.NewsResponseModel;
import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.callback.Result;

import retrofit2.Call;

public class GetCommercialAndInboundNewsHTTPOperation extends DataModelAsyncOperation<NewsRequestModel> {

    public static final String TAG = "GetCommercialAndInboundNewsHTTPOperation";

    public GetCommercialAndInboundNewsHTTPOperation(){}

    public GetCommercialAndInboundNewsHTTPOperation(NewsRequestModel model) {
        super(model);
    }

    @Override
    public void execute(Result result) {
        // Only getOptions() from the model is sent; if the model is null, execute throws at once
        // instead of reporting through the Result.
        final Call<NewsResponseModel> getCommercialAndInboundNews = RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).getCommercialAndInboundNews(getModel().getOptions());
        // The request runs in the background and enqueue returns immediately; with a null Result
        // neither the success nor the failure branch reports anything.
        getCommercialAndInboundNews.enqueue(new RestCallback<NewsResponseModel>(result) {

            @Override
            public void onFailed(@NonNull Call<NewsResponseModel> call, @NonNull Throwable t) {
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
     * stop and reset are both empty, so calling them neither cancels the queued request nor clears
     * the model.
     */
    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }
}

// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): downloads the news of one msisdn (its options: nid, appId, msisdn); succeeds with the NewsResponseModel.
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

public class GetAllNewsHTTPOperation extends DataModelAsyncOperation<NewsRequestModel> {

    public GetAllNewsHTTPOperation(NewsRequestModel model) {
        super(model);
    }

    public GetAllNewsHTTPOperation(String identifier, NewsRequestModel model) {
        super(identifier, model);
    }

    @Override
    public void execute(Result result) {
        RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).getAllNews(getModel().getOptions())
                .enqueue(new RestCallback<NewsResponseModel>(result) {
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

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
    }
}

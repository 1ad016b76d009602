// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): tells the server which user ids (msisdns) this device serves.
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.UserIdsRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.CommonPushcampResponseModel;
import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.callback.Result;

import retrofit2.Call;

public class SetUserIdsHTTPOperation extends DataModelAsyncOperation<UserIdsRequestModel> {

    public SetUserIdsHTTPOperation(String identifier, UserIdsRequestModel model) {
        super(identifier, model);
    }

    @Override
    public void execute(Result result) {
        RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).setUserIds(getModel())
                .enqueue(new RestCallback<CommonPushcampResponseModel>(result) {
                    @Override
                    public void onFailed(@NonNull Call<CommonPushcampResponseModel> call, @NonNull Throwable t) {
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

/*
 * Asynchronous operation that hands its ConfigRequestModel to the backend's config endpoint
 * through Retrofit and relays the outcome to a Result callback. The model must be set, normally
 * through the constructor, before execute runs. The backend URL is read from the Pushcamp
 * singleton on every execute, and a failure forwards only the throwable's localized message.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.ConfigRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.ConfigResponseModel;
import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.callback.Result;

import retrofit2.Call;

public class ConfigHTTPOperation extends DataModelAsyncOperation<ConfigRequestModel> {

    public static final String TAG = "ConfigHTTPOperation";

    public ConfigHTTPOperation(){}

    public ConfigHTTPOperation(ConfigRequestModel model) {
        super(model);
    }

    @Override
    public void execute(Result result) {
        // The whole model is passed, unlike the news and msisdn operations, which pass only its
        // options; the client is fetched for the current backend URL each time.
        final Call<ConfigResponseModel> call = RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).getConfig(getModel());

        // enqueue returns at once and the callbacks fire later; a null Result turns both branches
        // into no-ops, so the outcome is dropped.
        call.enqueue(new RestCallback<ConfigResponseModel>(result) {
            @Override
            public void onFailed(@NonNull Call<ConfigResponseModel> call, @NonNull Throwable t) {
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
     * stop and reset do nothing, so an already enqueued call keeps running to completion.
     */
    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }
}

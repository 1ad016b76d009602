/*
 * Asynchronous operation that reports an activated offer by passing its OfferActivatedRequestModel
 * to the backend and relaying the plain BaseResponseModel or the failure's localized message to a
 * Result. The backend URL is read from the Pushcamp singleton at each execute. The model must be
 * set first, and it is passed whole rather than as options.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.OfferActivatedRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.callback.Result;

import retrofit2.Call;

public class OfferActivatedHTTPOperation extends DataModelAsyncOperation<OfferActivatedRequestModel> {

    public static final String TAG = "OfferActivatedHTTPOperation";

    public OfferActivatedHTTPOperation(){}

    public OfferActivatedHTTPOperation(OfferActivatedRequestModel model) {
        super(model);
    }

    @Override
    public void execute(Result result) {
        // The response is typed as BaseResponseModel because no payload beyond the base fields is
        // expected from this endpoint.
        final Call<BaseResponseModel> offerActivated = RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).offerActivated(getModel());
        // enqueue does not block; a null Result makes the callbacks do nothing, so the caller gets
        // no signal either way.
        offerActivated.enqueue(new RestCallback<BaseResponseModel>(result) {
            @Override
            public void onFailed(@NonNull Call<BaseResponseModel> call, @NonNull Throwable t) {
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
     * Empty, as is reset; an enqueued call keeps running regardless.
     */
    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }
}

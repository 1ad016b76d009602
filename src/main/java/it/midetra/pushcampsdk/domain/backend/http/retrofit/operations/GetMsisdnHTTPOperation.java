/*
 * Asynchronous operation that asks the backend for the msisdn using the options of its
 * MsisdnRequestModel and forwards the MsisdnResponseModel or an error message to a Result. The
 * backend URL comes from the Pushcamp singleton each time execute runs. The model must be set
 * before execute, because its options are dereferenced immediately.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.MsisdnRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.MsisdnResponseModel;
import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.callback.Result;

import retrofit2.Call;

public class GetMsisdnHTTPOperation extends DataModelAsyncOperation<MsisdnRequestModel> {

    public static final String TAG = "GetMsisdnHTTPOperation";

    public GetMsisdnHTTPOperation(){}

    public GetMsisdnHTTPOperation(MsisdnRequestModel model) {
        super(model);
    }

    @Override
    public void execute(Result result) {
        // The model's options, not the model itself, go to the endpoint; a missing model fails
        // here synchronously with a NullPointerException.
        final Call<MsisdnResponseModel> getMsisdn = RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).getMsisdn(getModel().getOptions());
        // Completion arrives later on Retrofit's callback; a null Result means both outcomes are
        // discarded without notice.
        getMsisdn.enqueue(new RestCallback<MsisdnResponseModel>(result) {
            @Override
            public void onFailed(@NonNull Call<MsisdnResponseModel> call, @NonNull Throwable t) {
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
     * No-op, as is reset; once enqueued, the request cannot be stopped from here.
     */
    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }
}

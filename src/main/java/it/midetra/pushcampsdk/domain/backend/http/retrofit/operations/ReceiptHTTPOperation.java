/*
 * Sends a receipt for its ReceiptRequestModel through Retrofit unless the receipt window has
 * closed, and in that case reports a locally built success without any network call. The window
 * closes lingerTime days after the receipt info's end date. Before sending, execute clears the
 * receipt info on the model, so the model is changed by the call and a later execute on it behaves
 * differently.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.operations;

import androidx.annotation.NonNull;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.RestClient;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.ReceiptInfoRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request.ReceiptRequestModel;
import it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response.BaseResponseModel;
import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.callback.Result;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;

public class ReceiptHTTPOperation extends DataModelAsyncOperation<ReceiptRequestModel> {

    public static final String TAG = "ReceiptHTTPOperation";

    public ReceiptHTTPOperation(){}

    public ReceiptHTTPOperation(ReceiptRequestModel model) {
        super(model);
    }

    @Override
    public void execute(Result result) {
        ReceiptRequestModel model = getModel();

        //check if end date plus linger time is reached
        ReceiptInfoRequestModel receiptInfoRequestModel = model.getReceiptInfo();
        // Stays null when there is no receipt info or no end date, which forces the network branch
        // below.
        Date endDate = null;
        if (receiptInfoRequestModel != null && receiptInfoRequestModel.getEndDate() != null) {
            Calendar newDate = Calendar.getInstance();
            newDate.setTime(receiptInfoRequestModel.getEndDate());
            // Linger time is added in whole calendar days at the same clock time; an end date on
            // day 10 with a linger of 3 gives a cutoff on day 13, and a negative linger moves the
            // cutoff earlier.
            newDate.add(Calendar.DATE, receiptInfoRequestModel.getLingerTime());
            endDate = newDate.getTime();
        }
        // The network call is skipped only when now is strictly after the cutoff; at or before the
        // cutoff the receipt is still sent.
        if(endDate != null && new Date().after(endDate)) {
            // The synthetic response has success set to true and status 200, so the caller sees
            // the same success shape as a delivered receipt.
            BaseResponseModel baseResponseModel = new BaseResponseModel();
            baseResponseModel.setSuccess(true);
            baseResponseModel.setStatus(200);
            if(result != null) {
                result.success(baseResponseModel);
            }
        } else {
            // Clearing the receipt info on the shared model means it travels as null, and a second
            // execute on the same model finds no end date and always takes this network path.
            model.setReceiptInfo(null);
            final Call<BaseResponseModel> receipt = RestClient.getInstance().getInstance(Pushcamp.getInstance().getBackendURL()).receipt(model);
            receipt.enqueue(new RestCallback<BaseResponseModel>(result) {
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
    }

    /**
     * stop and reset are empty, so neither the queued request nor the cleared receipt info is
     * undone.
     */
    @Override
    public void stop() {

    }

    @Override
    public void reset() {

    }
}

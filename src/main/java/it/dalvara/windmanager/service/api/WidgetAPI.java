/*
 * Retrofit declaration of one GET that loads a contract's widget data by contract, line and
 * payment type.
 */
package it.dalvara.windmanager.service.api;

import androidx.annotation.NonNull;

import app.api.model.BaseModel;
import app.model2.Contract;
import app.model2.PaymentType;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WidgetAPI {

    /**
     * PaymentType travels as a query string produced by Retrofit's string conversion, which is
     * toString unless a converter factory supplies another.
     */
    @NonNull
    @GET("ob/v1/contract/lineunfolded/widget")
    Call<BaseModel<Contract>> contractsLineUnfoldedWidget(@Query("contractId") @NonNull String contractId,
                                                          @Query("lineId") @NonNull String lineId,
                                                          @Query("paymentType") @NonNull PaymentType paymentType);

}

package it.wind.valvoNix.windmanager.model.profile;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import it.wind.valvoNix.windmanager.model.main.PaymentMethodsType;

/**
 * Body of the request that turns one of the customer's payment methods on or off.
 */
public class UserPaymentMethodsRequest {

    @Expose
    @SerializedName("paymentMethod")
    private final PaymentMethodsType paymentMethod;

    @Expose
    @SerializedName("enable")
    private final boolean enable;

    public UserPaymentMethodsRequest(@NonNull PaymentMethodsType paymentMethod, boolean enable) {
        this.paymentMethod = paymentMethod;
        this.enable = enable;
    }
}

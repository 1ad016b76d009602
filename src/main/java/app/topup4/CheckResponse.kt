/*
 * Holds the Gson-mapped result of a top-up check. It carries renewal and auto-recharge options,
 * accepted cards, the active flag and payment method names. paymentMethodTypes turns those names
 * into PaymentMethod values, building a new list on every read.
 */
package app.topup4

import app.model2.PaymentMethod
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckResponse(
    @Expose
    @SerializedName("renewalOptions")
    var renewalOptions: List<RenewalOptions> = ArrayList(),
    @Expose
    @SerializedName("paymentMethods")
    var paymentMethods: List<String> = ArrayList(),
    @Expose
    @SerializedName("active")
    var isActive: Boolean = false,
    @Expose
    @SerializedName("autorechargeOptions")
    var autoRechargeOptions: List<AutoRechargeOptions> = ArrayList(),
    @Expose
    @SerializedName("acceptedCreditCards")
    var acceptedCreditCards: List<String> = ArrayList()
){
    val paymentMethodTypes: List<PaymentMethod>
        get(){
            val paymentMethodTypesList = ArrayList<PaymentMethod>()
            for(paymentMethod in paymentMethods){
                // valueOf needs an exact constant name, so any unmatched string throws
                // IllegalArgumentException and the whole getter fails; the order of paymentMethods
                // is kept.
                paymentMethodTypesList.add(PaymentMethod.valueOf(paymentMethod))
            }
            return paymentMethodTypesList
        }
}

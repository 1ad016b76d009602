/*
 * Gson model of a customer's registered payment options, grouping consumer and SME billing
 * accounts, credit cards and PayPal agreements in one object.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every list defaults to null, not empty, so a key absent from the JSON stays null and callers
 * must null-check each list.
 */
data class RegisteredPaymentMethods(
    @Expose
    @SerializedName("billingAccountsSme")
    var billingAccountsSme: List<BillingAccount>? = null,
    @Expose
    @SerializedName("billingAccounts")
    var billingAccounts: List<BillingAccount>? = null,
    @Expose
    @SerializedName("creditCards")
    var creditCards: List<CreditCard>? = null,
    @Expose
    @SerializedName("payPalAgreements")
    var payPalAgreements: List<PayPalAgreement>? = null
)

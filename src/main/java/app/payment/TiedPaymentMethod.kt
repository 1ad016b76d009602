/*
 * Gson-mapped payment method holding a raw type string, a CDF code and an optional credit card or
 * bank account. The type string is converted to PaymentType only when asked for.
 */
package app.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiedPaymentMethod(
    @SerializedName("tiedPaymentMethodType")
    @Expose
    var strTiedPaymentMethodType: String = "",

    @SerializedName("codiceCdf")
    @Expose
    var codeCDF: String = "",

    @SerializedName("tiedCreditCard")
    @Expose
    var tiedCreditCard: TiedCreditCard? = null,
    @SerializedName("tiedBankAccount")
    @Expose
    var tiedBankAccount: TiedBankAccount? = null
) {


    /**
     * valueOf matches constant names exactly and case-sensitively, so an unknown or default empty
     * string throws IllegalArgumentException.
     */
    fun getPaymentType(): PaymentType {
        return PaymentType.valueOf(strTiedPaymentMethodType)
    }

    // The tied-payment bindings read these fields under these names.
    val tiedBankAccountValue: TiedBankAccount? get() = tiedBankAccount
    val tiedCreditCardValue: TiedCreditCard? get() = tiedCreditCard
    /**
     * Both getters return the same raw type string, unconverted.
     */
    val stringPaymentType: String get() = strTiedPaymentMethodType
    val paymentMethodName: String get() = strTiedPaymentMethodType


    override fun toString(): String {
        return "TiedPaymentMethod(strTiedPaymentMethodType=$strTiedPaymentMethodType, codeCDF=$codeCDF, " +
                "tiedCreditCard=$tiedCreditCard, tiedBankAccount=$tiedBankAccount)"
    }


}

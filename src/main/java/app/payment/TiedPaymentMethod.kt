package app.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The wire key "codiceCdf" fills codeCDF.
 */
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
     * Enum.valueOf needs an exact, case-sensitive constant name. The empty default or any unknown
     * value throws IllegalArgumentException.
     */
    fun getPaymentType(): PaymentType {
        return PaymentType.valueOf(strTiedPaymentMethodType)
    }


    override fun toString(): String {
        return "TiedPaymentMethod(strTiedPaymentMethodType=$strTiedPaymentMethodType, codeCDF=$codeCDF, " +
                "tiedCreditCard=$tiedCreditCard, tiedBankAccount=$tiedBankAccount)"
    }


}

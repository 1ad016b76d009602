/*
 * Holds a billing summary that Gson maps from JSON, with each property bound to its
 * @SerializedName key and marked @Expose so that it is kept when Gson skips unannotated fields.
 * The payment method arrives as raw text in strPaymentMethodType and becomes a PaymentMethod only
 * when paymentMethod is read.
 */
package app.model5

import android.text.TextUtils
import app.model2.PaymentMethod
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BillingSummary (

        @Expose
        @SerializedName("billingCenterCode")
        var billingCenterCode: String = "",

        @Expose
        @SerializedName("billingType")
        var billingType: String = "",

        @Expose
        @SerializedName("paymentMethodType")
        var strPaymentMethodType: String = "",

        @Expose
        @SerializedName("paymentAccountInfo")
        var paymentAccountInfo: PaymentAccountInfo? = null,

        @Expose
        @SerializedName("paymentDeadline")
        var paymentDeadline: String = "",

        @Expose
        @SerializedName("billingFrequency")
        var billingFrequency: String = "",

        @Expose
        @SerializedName("billingStatus")
        var billingStatus: String = "",

        @Expose
        @SerializedName("address")
        var address: Address? = null,

        @Expose
        @SerializedName("quanedexActive")
        var isQuaneDexActive: Boolean = false,

        @Expose
        @SerializedName("quanedexTrafficDetail")
        var isQuanedexTrafficDetailActive: Boolean = false,

        @Expose
        @SerializedName("email")
        var email: String? = null)
{


    /**
     * This is recomputed on every read and not cached. Empty or null text gives null. Other text
     * must exactly match a PaymentMethod constant name, including case, or Enum.valueOf throws
     * IllegalArgumentException.
     */
    val paymentMethod: PaymentMethod?

        get() = if (!TextUtils.isEmpty(strPaymentMethodType)) PaymentMethod.valueOf(strPaymentMethodType) else null


    /**
     * Prints every property in declaration order. Nested paymentAccountInfo and address use their
     * own toString, and a null value prints as null.
     */
    override fun toString(): String {
        return "BillingSummary(" +
                "billingCenterCode=$billingCenterCode, " +
                "billingType=$billingType, " +
                "strPaymentMethodType=$strPaymentMethodType, " +
                "paymentAccountInfo=$paymentAccountInfo, " +
                "paymentDeadline=$paymentDeadline, " +
                "billingFrequency=$billingFrequency, " +
                "billingStatus=$billingStatus, " +
                "address=$address, " +
                "isQuaneDexActive=$isQuaneDexActive, " +
                "isQuanedexTrafficDetailActive=$isQuanedexTrafficDetailActive, " +
                "email=$email)"
    }

}

/*
 * Carries the body for submitting a PayPal bill payment, with fields serialized under the JSON
 * keys in each SerializedName. Defaults let a caller fill in only the number, agreement and bill
 * code. The channel is MOBILE unless overridden, both URLs fall back to the companion constants,
 * and cdf is left null unless set.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayPalBillingPaySubmissionRequest (

        @Expose
        @SerializedName("msisdn")
        var msisdn: String = "",
        @Expose
        @SerializedName("agreement")
        var agreement: String = "",
        @Expose
        @SerializedName("cancelUrl")
        var cancelUrl: String = DEFAULT_CANCEL_URL,
        @Expose
        @SerializedName("returnUrl")
        var returnUrl: String = TEST_RETURN_URL,
        @Expose
        @SerializedName("channel")
        var channel: String = "MOBILE",
        @Expose
        @SerializedName("line_stack")
        var lineStack: String = "",
        @Expose
        @SerializedName("mymsisdn")
        var myPhoneNumber: Boolean = false,
        @Expose
        @SerializedName("remember")
        var rememberThisAccount: Boolean = false,
        @Expose
        @SerializedName("numero_fattura")
        var billCode: String = "",

        @Expose
        @SerializedName("flagFarc")
        var flagFarc: Boolean = false,

        @Expose
        @SerializedName("cdf")
        var cdf: String? = null

) {

    /**
     * These localhost addresses are the cancelUrl and returnUrl defaults when the caller supplies
     * none.
     */
    companion object {
        const val TEST_RETURN_URL = "http://localhost/testReturn"
        const val DEFAULT_CANCEL_URL = "http://localhost/cancelUrl"
    }
}

/*
 * Holds the request data for paying a bill through PayPal, passing the shared bill fields up to
 * BillRequestBase and adding PayPal-specific ones. The added fields carry @Expose and
 * @SerializedName, so Gson writes them under the given JSON keys when it filters on @Expose. The
 * secondary constructor lets callers leave out both URLs.
 */
package billing

import app.model5.CustomerRecord
import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * personalData, treCustomerAnag, flagFarc and cdf have no defaults, so every call must pass them,
 * while the remaining base fields fall back to empty strings or zero.
 */
data class BillingPaySubmissionRequestPaypalPSD2 (
    override var msisdn: String = "",
    override var channel: String = "",
    override var billNumber: String ="",
    override var preMobileNumber: Int = 0,
    override var postMobileNumber: Int = 0,
    override var postFixNumber: Int = 0,
    override var personalData: UserPersonalData?,
    override var treCustomerAnag: CustomerRecord?,
    @Expose @SerializedName("agreement") var agreement: String? = "",
    @Expose @SerializedName("remember") var rememberCard: Boolean = false ,
    @Expose @SerializedName("cancelUrl") var cancelUrl: String = "",
    @Expose @SerializedName("returnUrl") var returnUrl: String = "",
    @Expose @SerializedName("email") var email: String="",
    override var flagFarc: Boolean,
    override var cdf: String?

) : BillRequestBase (msisdn, channel ,billNumber, preMobileNumber, postMobileNumber, postFixNumber, personalData, treCustomerAnag, flagFarc, cdf) {

    // Uses the default localhost cancel and return URLs
    constructor(
        msisdn: String, channel: String, billNumber: String, preMobileNumber: Int, postMobileNumber: Int, postFixNumber: Int, personalData: UserPersonalData?,
        treCustomerAnag: CustomerRecord?, agreement: String?, rememberCard: Boolean, email: String,
        flagFarc: Boolean, cdf: String) : this(msisdn, channel, billNumber, preMobileNumber, postMobileNumber, postFixNumber, personalData,
        treCustomerAnag, agreement, rememberCard, DEFAULT_CANCEL_URL, DEFAULT_END_URL, email, flagFarc, cdf)

    companion object {
        // Both constants point at localhost and differ only in path and status query: OK for the
        // return URL and KO for the cancel URL.
        const val DEFAULT_END_URL = "http://localhost/endUrl?status=OK"
        const val DEFAULT_CANCEL_URL = "http://localhost/cancelUrl?status=KO"
    }
}

/*
 * Carries a line top-up submission that adds card-payment fields to LineActivationRequest. The
 * line and customer values go straight to the parent constructor, while the saved-card flag,
 * cancel and return URLs, alias and email are declared here under their JSON names. The secondary
 * constructor takes both URLs from the companion constants, so callers give only the card options.
 */
package app.topup4

import app.model5.CustomerRecord
import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * personalData, treCustomerAnag and lineId have no defaults, so every call must pass them even
 * though they accept null; the other parameters may be left out.
 */
data class TopUpSubmissionRequestCDC(
    override var msisdn: String = "",
    override var channel: String = "",
    override var ip: String = "",
    override var lineStack: String = "",
    override var myMsisdn: Boolean = false,
    override var priceValue: Int = 0,
    override var simActivationDate: String = "",
    override var token: String = "",
    override var personalData: UserPersonalData?,
    override var treCustomerAnag: CustomerRecord?,
    override var lineId: String?,
    @Expose
    @SerializedName("remember")
    var rememberCard: Boolean = false,
    @Expose
    @SerializedName("cancelUrl")
    var cancelUrl: String = "",
    @Expose
    @SerializedName("returnUrl")
    var returnUrl: String = "",
    @Expose
    @SerializedName("alias")
    var alias: String = "",
    @Expose
    @SerializedName("email")
    var email: String = ""
) : LineActivationRequest(
    msisdn, channel, ip, lineStack, myMsisdn, priceValue,
    simActivationDate, token, personalData, treCustomerAnag, lineId
) {
    // Uses the default payment result pages as cancel and return targets.
    constructor(
        msisdn: String,
        channel: String,
        ip: String,
        lineStack: String,
        myMsisdn: Boolean,
        priceValue: Int,
        simActivationDate: String,
        token: String,
        personalData: UserPersonalData?,
        treCustomerAnag: CustomerRecord?,
        lineId: String?,
        rememberCard: Boolean,
        alias: String,
        email: String
    ) : this(
        msisdn, channel, ip, lineStack, myMsisdn, priceValue,
        simActivationDate, token, personalData, treCustomerAnag, lineId,
        rememberCard,
        FAILURE_URL, SUCCESS_URL, alias, email
    )

    companion object {
        // The two targets differ only in the status query value, OK here and KO below; the
        // secondary constructor passes this one as returnUrl and FAILURE_URL as cancelUrl.
        const val SUCCESS_URL = "http://localhost:4200/operator/psd2ccxResult?status=OK"
        const val FAILURE_URL = "http://localhost:4200/operator/psd2ccxResult?status=KO"
    }
}

/*
 * Extends LineActivationRequest with PayPal-specific top-up fields. The eleven shared values are
 * forwarded unchanged to the superclass constructor, while remember, agreement and the two result
 * URLs are exposed to Gson here under their own JSON names. The secondary constructor fills
 * cancelUrl with the KO result URL and returnUrl with the OK one.
 */
package app.topup4

import app.model5.CustomerRecord
import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * personalData, treCustomerAnag and lineId have no defaults, so callers must pass them even when
 * they are null.
 */
data class TopUpSubmissionRequestPaypal(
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
    var rememberThisAccount: Boolean = false,
    @Expose
    @SerializedName("agreement")
    var agreement: String = "",
    @Expose
    @SerializedName("cancelUrl")
    var cancelUrl: String = "",
    @Expose
    @SerializedName("returnUrl")
    var returnUrl: String = ""
) : LineActivationRequest(msisdn, channel, ip, lineStack, myMsisdn, priceValue, simActivationDate, token, personalData, treCustomerAnag, lineId) {

    /**
     * Both URLs share the same path and differ only in the status value; the secondary constructor
     * chooses between them by argument position.
     */
    companion object {
        const val OK_RESULT_URL = "http://localhost:4200/shop/psd2PaypalResult?status=OK"
        const val KO_RESULT_URL = "http://localhost:4200/shop/psd2PaypalResult?status=KO"
    }

    // Uses the default PayPal result URLs for cancel and return.
    constructor(msisdn: String , channel: String , ip: String , lineStack: String , isMyMsisdn: Boolean ,
                price: Int , simActivationDate: String, token: String , personalData: UserPersonalData?, customer: CustomerRecord? ,
                lineId : String?, isRememberThisAccount: Boolean, agreement: String) : this(msisdn, channel,ip,lineStack, isMyMsisdn, price, simActivationDate, token, personalData, customer, lineId,  isRememberThisAccount, agreement, KO_RESULT_URL, OK_RESULT_URL)

}

/*
 * Carries the request data for submitting a bill payment: the shared bill fields go to
 * BillRequestBase, and this class adds the card alias, the remember-card flag, cancel and return
 * URLs and an email. Those five fields are private, so callers read and change them only through
 * the explicit getters and setters below. With Gson, their @SerializedName values (alias,
 * remember, cancelUrl, returnUrl, email) are the JSON keys, and @Expose marks them for serializers
 * that skip unannotated fields.
 */
package billing

import app.model5.CustomerRecord
import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BillingPaySubmissionRequestCDC(
    override var msisdn:String = "",
    override var channel:String = "",
    override var billNumber:String = "",
    override var preMobileNumber: Int = 0,
    override var postMobileNumber: Int = 0,
    override var postFixNumber: Int = 0,
    override var personalData: UserPersonalData?,
    override var treCustomerAnag: CustomerRecord?,
    override var flagFarc: Boolean,
    override var cdf: String?,
    @Expose
    @SerializedName("alias")
    private var cardAlias: String? = "",
    @Expose
    @SerializedName("remember")
    private var rememberCard:Boolean = false,
    @Expose
    @SerializedName("cancelUrl")
    private var cancelUrl: String = "",
    @Expose
    @SerializedName("returnUrl")
    private var returnUrl: String = "",
    @Expose
    @SerializedName("email")
    private var email: String = ""
): BillRequestBase(msisdn,channel,billNumber,preMobileNumber,postMobileNumber,postFixNumber,personalData,treCustomerAnag,
    flagFarc,cdf
)
{
    /**
     * These fallback URLs are used only by the secondary constructor; the primary constructor
     * defaults both URL fields to empty strings instead.
     */
    companion object{
        @Suppress("SpellCheckingInspection")
        const val defaultEndUrl = "http://localhost/endUrl?status=OK"
        const val defaultCancelUrl = "http://localhost/cancelUrl?status=KO"
    }

    // SETTERs
    fun setCardAlias(cardAlias: String?) {
        this.cardAlias=cardAlias
    }

    fun setRememberCard(rememberCard:Boolean) {
        this.rememberCard=rememberCard
    }
    /**
     * This constructor takes cardAlias, rememberCard and email before flagFarc and cdf, unlike the
     * primary constructor, so check argument order when calling it. It sets cancelUrl to
     * defaultCancelUrl and returnUrl to defaultEndUrl.
     */
    constructor(msisdn: String,
                channel: String,
                billNumber:String,
                preMobileNumber: Int,
                postMobileNumber: Int,
                postFixNumber: Int,
                personalData: UserPersonalData?,
                treCustomerAnag: CustomerRecord?,
                cardAlias: String?,
                rememberCard: Boolean,
                email: String,
                flagFarc: Boolean,
                cdf:String?,
                ):
            this(
                msisdn,channel,billNumber,preMobileNumber,
                postMobileNumber, postFixNumber,personalData, treCustomerAnag,flagFarc,cdf, cardAlias, rememberCard, defaultCancelUrl,defaultEndUrl, email)

    /**
     * This can return null if null was passed to the constructor or to setCardAlias, even though
     * the default is "".
     */
    fun getCardAlias(): String? =cardAlias

    fun isRememberCard():Boolean = rememberCard

    fun getCancelUrl(): String = cancelUrl

    fun setCancelUrl(cancelUrl: String) {
        this.cancelUrl = cancelUrl
    }

    fun getEmail(): String = email

    fun setEmail(email: String) {
        this.email = email
    }

    fun getReturnUrl(): String = returnUrl

    fun setReturnUrl(returnUrl: String){
        this.returnUrl=returnUrl
    }


}

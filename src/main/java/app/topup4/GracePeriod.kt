/*
 * Holds the body of a card payment request for a line. The inherited line-activation fields are
 * passed straight to LineActivationRequest. The card fields are the remember flag, alias, email,
 * digitalId and the cancel and return URLs, and @Expose marks each for Gson under its JSON key.
 * The secondary constructor lets callers leave out both URLs and fills them with the defaults
 * below.
 */
package app.topup4

import app.model5.CustomerRecord
import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Properties with no default (personalData, treCustomerAnag, digitalId, lineId) must always be
 * passed. The overridden fields are forwarded unchanged to LineActivationRequest.
 */
data class GracePeriod(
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
    var email: String = "",

    @Expose
    @SerializedName("digitalId")
    var digitalId: String,

    override var lineId: String?
) : LineActivationRequest(msisdn, channel, ip, lineStack, myMsisdn, priceValue, simActivationDate, token, personalData, treCustomerAnag, lineId) {

    /**
     * The secondary constructor supplies these URLs: the return path carries status=OK and the
     * cancel path status=KO.
     */
    companion object {
        /**
         * This value goes into returnUrl, because the secondary constructor passes it in that
         * position.
         */
        const val DEFAULT_END_URL = "http://localhost/endUrl?status=OK"
        const val DEFAULT_CANCEL_URL = "http://localhost/cancelUrl?status=KO"
    }

    // Uses the default cancel and return URLs.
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
        rememberCard: Boolean,
        alias: String,
        email: String,
        digitalId: String,
        lineId: String
    ) : this(
        msisdn,
        channel,
        ip,
        lineStack,
        myMsisdn,
        priceValue,
        simActivationDate,
        token,
        personalData,
        treCustomerAnag,
        rememberCard,
        DEFAULT_CANCEL_URL,
        DEFAULT_END_URL,
        alias,
        email,
        digitalId,
        lineId
    )

    /**
     * Replaces the generated data-class toString with one that lists every property, inherited
     * ones included, so new fields must be added here by hand.
     */
    override fun toString(): String {
        return "TopUpModifyRequestCDC(msisdn=$msisdn, channel=$channel, ip=$ip, lineStack=$lineStack, myMsisdn=$myMsisdn, priceValue=$priceValue, simActivationDate=$simActivationDate, token=$token, personalData=$personalData, treCustomerAnag=$treCustomerAnag, rememberCard=$rememberCard, cancelUrl=$cancelUrl, returnUrl=$returnUrl, alias=$alias, email=$email, digitalId=$digitalId, lineId=$lineId)"
    }
}

/*
 * Top-up submission request that reuses all line-activation request fields and adds a billing
 * code.
 */
package app.topup4

import app.model5.CustomerRecord
import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each overridden property is passed by position to the LineActivationRequest constructor, so the
 * argument order must match the parent's. personalData, treCustomerAnag and lineId have no
 * defaults and must always be supplied. billingCode is the only property this class annotates for
 * Gson.
 */
data class TopUpSubmissionRequestCTL(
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
    @SerializedName("billingCode")
    var billingCode: String = ""

) : LineActivationRequest(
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
    lineId
)

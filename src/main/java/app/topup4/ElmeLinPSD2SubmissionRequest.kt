/*
 * Bundles a submission request's fields under fixed JSON keys: channel, a remember flag, email,
 * the personal and customer records, an AutoRechargeSubmitRequest, and cancel and return URLs.
 * @JvmOverloads lets Java callers drop defaulted parameters, starting from the last one and
 * working backwards. personalData, treCustomerAnag and autoRechargeSubmitRequest have no default,
 * so every caller must pass them.
 */
package app.topup4

import app.model5.CustomerRecord
import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ElmeLinPSD2SubmissionRequest @JvmOverloads constructor(
    @Expose @SerializedName("channel") var channel: String = "MOBILE",
    @Expose @SerializedName("remember") var remember: Boolean = false,
    @Expose @SerializedName("email") var email: String = "",
    @Expose @SerializedName("personalData") var personalData: UserPersonalData?,
    @Expose @SerializedName("treCustomerAnag") var treCustomerAnag: CustomerRecord?,
    @Expose @SerializedName("autorechargeSubmitRequest") var autoRechargeSubmitRequest: AutoRechargeSubmitRequest,
    @Expose @SerializedName("cancelUrl") var cancelUrl: String = DEFAULT_CANCEL_URL,
    @Expose @SerializedName("returnUrl") var returnUrl: String = DEFAULT_END_URL
) {

    fun getChannelValue(): String {
        return channel
    }

    fun getRememberValue(): Boolean {
        return remember
    }

    fun getEmailValue(): String {
        return email
    }

    fun getPersonalDataValue(): UserPersonalData? {
        return personalData
    }

    fun getTreCustomerAnagValue(): CustomerRecord? {
        return treCustomerAnag
    }

    fun getSubmitRequest(): AutoRechargeSubmitRequest {
        return autoRechargeSubmitRequest
    }

    fun getCancelUrlValue(): String {
        return cancelUrl
    }

    fun getReturnUrlValue(): String {
        return returnUrl
    }

    override fun toString(): String {
        // Prints remember under the label rememberCard.
        return "ElmeLinPSD2SubmissionRequest(channel=${channel}, rememberCard=${remember}, email=${email}, personalData=${personalData}, treCustomerAnag=${treCustomerAnag}, autoRechargeSubmitRequest=${autoRechargeSubmitRequest}, cancelUrl=${cancelUrl}, returnUrl=${returnUrl})"
    }

    companion object {
        /**
         * These serve as the returnUrl and cancelUrl defaults; as const vals in a companion
         * object, Java sees them as static fields.
         */
        const val DEFAULT_END_URL = "http://localhost/endUrl?status=OK"
        const val DEFAULT_CANCEL_URL = "http://localhost/cancelUrl?status=KO"
    }
}

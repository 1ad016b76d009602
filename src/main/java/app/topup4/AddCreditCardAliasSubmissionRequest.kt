/*
 * Holds the request body for adding a credit card alias, with each field exposed to Gson under a
 * fixed JSON name. personalData and treCustomerAnag have no defaults, so every constructor call
 * must supply them, even as null.
 */
package app.topup4

import app.model5.CustomerRecord
import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddCreditCardAliasSubmissionRequest (
    @Expose
    @SerializedName("channel")
    var channel: String = "MOBILE",
    @Expose
    @SerializedName("remember")
    var rememberCard: Boolean = false,
    @Expose
    @SerializedName("email")
    var email: String = "",
    @Expose
    @SerializedName("personalData")
    var personalData: UserPersonalData?,
    @Expose
    @SerializedName("treCustomerAnag")
    var treCustomerAnag: CustomerRecord?,
    @Expose
    @SerializedName("cancelUrl")
    var cancelUrl: String = "",
    @Expose
    @SerializedName("returnUrl")
    var returnUrl: String = ""
) {

    /**
     * The two URLs differ only in the status query value, OK or KO.
     */
    companion object {
        const val SUCCESS_URL = "http://localhost/endUrl?status=OK"
        const val FAILURE_URL = "http://localhost/cancelUrl?status=KO"
    }


    /**
     * Passes FAILURE_URL as cancelUrl and SUCCESS_URL as returnUrl, in the order of the primary
     * constructor's parameters.
     */
    constructor(channel: String, remember:Boolean, email: String, personalData: UserPersonalData?, treCustomerAnag: CustomerRecord?) : this(channel, remember, email, personalData, treCustomerAnag, FAILURE_URL,SUCCESS_URL)


}

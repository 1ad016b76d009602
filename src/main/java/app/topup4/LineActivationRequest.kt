/*
 * Defines the common JSON body for line activation requests. Gson maps each property to its
 * serialized key, and @Expose keeps every field in the output when Gson is built to require that
 * annotation.
 */
package app.topup4

import app.model5.CustomerRecord
import app.model5.UserPersonalData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The class is abstract and every property is open so subclasses can override them. personalData,
 * treCustomerAnag and lineId have no defaults, so each subclass constructor must pass them, even
 * if only as null.
 */
abstract class LineActivationRequest(
    @Expose @SerializedName("msisdn") open var msisdn: String = "",
    @Expose @SerializedName("channel") open var channel: String = "MOBILE",
    @Expose @SerializedName("ip") open var ip: String = "",
    @Expose @SerializedName("line_stack") open var lineStack: String = "",
    @Expose @SerializedName("myMsisdn") open var myMsisdn: Boolean = false,
    @Expose @SerializedName("priceValue") open var priceValue: Int = 0,
    @Expose @SerializedName("simActivationDate") open var simActivationDate: String = "",
    @Expose @SerializedName("token") open var token: String = "",
    @Expose @SerializedName("personalData") open var personalData: UserPersonalData?,
    @Expose @SerializedName("treCustomerAnag") open var treCustomerAnag: CustomerRecord?,
    @Expose @SerializedName("lineId") open var lineId: String?,
    @Expose @SerializedName("rechargedLineNotSme") open var rechargedLineNotSme: Boolean = false
)

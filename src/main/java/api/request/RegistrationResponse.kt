/*
 * Maps a registration reply to and from JSON through Gson, with one property per key named in
 * @SerializedName; @Expose on every property keeps all of them when Gson is set to honour only
 * exposed fields.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("contractId")
    @Expose
    var contractId: String,
    @SerializedName("customerId")
    @Expose
    var customerId: String,
    @SerializedName("email")
    @Expose
    var email: String,
    @SerializedName("emails")
    @Expose
    var emails: List<String>,
    @SerializedName("usernames")
    @Expose
    var usernames: List<String>,
    @SerializedName("emailVerified")
    @Expose
    var emailVerified: Boolean,
    @SerializedName("lineId")
    @Expose
    var lineId: String,
    @SerializedName("lineType")
    @Expose
    var lineType: String,
    @SerializedName("sid")
    @Expose
    var sid: String
)

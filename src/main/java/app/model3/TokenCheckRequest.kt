/*
 * Request body that Gson serializes to ask for token verification for one line, contract and
 * customer.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so every field must be given when building it.
 */
data class TokenCheckRequest(

    @SerializedName("lineId")
    @Expose
    var lineId: String,

    @SerializedName("contractId")
    @Expose
    var contractId: String,

    @SerializedName("customerId")
    @Expose
    var customerId: String,

    @SerializedName("tokenToVerify")
    @Expose
    var tokenToVerify: ArrayList<String>
)

/*
 * Gson request body for a line token, built from lineId, contractId, the two types and loginType.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fields are non-null and start as empty strings, so Gson writes every key and sends an empty
 * string for any field left unset.
 */
data class LineTokenV2Request(
    @Expose
    @SerializedName(value = "lineId")
    var lineId: String = "",
    @Expose
    @SerializedName(value = "contractId")
    var contractId: String = "",
    @Expose
    @SerializedName(value = "lineType")
    var lineType: String = "",
    @Expose
    @SerializedName(value = "userType")
    var userType: String = "",
    @Expose
    @SerializedName(value = "loginType")
    var loginType: String = ""
)

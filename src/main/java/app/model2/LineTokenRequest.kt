/*
 * Gson request body naming the customer, contract, line, types and stack for a line token request.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and Gson leaves null fields out by default, so only the fields
 * that are set are sent.
 */
data class LineTokenRequest(
    @Expose
    @SerializedName(value = "customerId")
    var customerId: String? = null,
    @Expose
    @SerializedName(value = "contractId")
    var contractId: String? = null,
    @Expose
    @SerializedName(value = "lineId")
    var lineId: String? = null,
    @Expose
    @SerializedName(value = "lineType")
    var lineType: String? = null,
    @Expose
    @SerializedName(value = "userType")
    var userType: String? = null,
    @Expose
    @SerializedName(value = "stack")
    var stack: String? = null)

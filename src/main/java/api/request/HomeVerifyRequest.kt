/*
 * Gson request body that sends a customer id, its SSN code and an sid value; all three fields are
 * exposed and non-null.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HomeVerifyRequest(
    @Expose
    @SerializedName(value = "customerId") var customerId: String,

    @Expose
    @SerializedName(value = "customerSsnCode") var customerSsnCode: String,

    @Expose
    @SerializedName(value = "sid") var sid: String
)

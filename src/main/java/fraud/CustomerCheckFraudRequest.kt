/*
 * Gson request body carrying one customer code for fraud checking.
 */
package fraud

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerCheckFraudRequest(
    @SerializedName("customerCode") @Expose val customerCode: String,
)

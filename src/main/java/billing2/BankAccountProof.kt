/*
 * Gson model holding one exposed string field, croTrn.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BankAccountProof(
    @Expose @SerializedName("croTrn") val croTrn: String
)

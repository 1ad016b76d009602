/*
 * Gson model of a postal proof: office, section and account are required strings, while ict and
 * vcy are nullable and default to null.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostalProof(
    @Expose @SerializedName("office") val office: String,
    @Expose @SerializedName("section") val section: String,
    @Expose @SerializedName("account") val account: String,
    @Expose @SerializedName("ict") val ict: String? = null,
    @Expose @SerializedName("vcy") val vcy: String? = null,
)

package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The "special" part of a top-up result: set when the top-up was a special one (a bonus amount or
 * an offer comes with it). The thank-you page then shows the special value, and a description that
 * opens the link.
 */
data class SpecialTopUpData(
    @Expose @SerializedName("specialTopUp") var isSpecialTopUp: Boolean = false,
    @Expose @SerializedName("value") var specialValue: String? = null,
    @Expose @SerializedName("description") var description: String? = null,
    @Expose @SerializedName("link") var link: String? = null
) : Serializable

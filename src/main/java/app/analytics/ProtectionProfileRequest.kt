/*
 * Request body pairing an optional line identifier with the blocked category names, mapped to JSON
 * keys by Gson.
 */
package app.analytics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProtectionProfileRequest(
    @SerializedName("lineId")
    @Expose
    val lineId: String? = null,

    @SerializedName("categoriesBlocked")
    @Expose
    val categoriesBlocked: List<String>
)

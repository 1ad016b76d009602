/*
 * One privacy consent item read by Gson: key, Boolean value, editable flag and a string-to-string
 * description map, all nullable.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrivacyAgreement(
    @Expose
    @SerializedName("description")
    var description: MutableMap<String, String>? = HashMap(),
    @Expose
    @SerializedName("key")
    var key: String? = "",
    @Expose
    @SerializedName("editable")
    var editable: Boolean? = true,
    @Expose
    @SerializedName("value")
    var value: Boolean? = false
) {
    /**
     * The agreement's key, read under the name the agreement screens use.
     */
    val keyValue: String?
        get() = key
}

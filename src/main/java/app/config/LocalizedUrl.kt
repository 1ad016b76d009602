/*
 * Gson-mapped pair of English and Italian strings read from the JSON keys "EN" and "IT", each
 * empty by default.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LocalizedUrl(
    @SerializedName("EN")
    @Expose
    var en: String = "",
    @SerializedName("IT")
    @Expose
    var it: String = ""
) {
    override fun toString(): String {
        return "Url(en=$en, it=$it)"
    }
}

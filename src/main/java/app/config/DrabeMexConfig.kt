/*
 * Holds a Gson-mapped localized title and URL and resolves either one to a single string by
 * language code.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DrabeMexConfig(
    @Expose
    @SerializedName("title")
    var title: LocalizedTitle? = null,

    @Expose
    @SerializedName("url")
    var url: LocalizedTitle? = null
) {
    fun getLocalizedTitle(language: String): String? {
        // Only "en" or "EN" selects English; any other code, even "En", falls back to Italian, and
        // a null field yields null.
        return if (language == "en" || language == "EN") {
            title?.getEnglish()
        } else {
            title?.getItalian()
        }
    }

    fun getLocalizedUrl(language: String): String? {
        return if (language == "en" || language == "EN") {
            url?.getEnglish()
        } else {
            url?.getItalian()
        }
    }
}

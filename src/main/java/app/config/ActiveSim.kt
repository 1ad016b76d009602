/*
 * Holds a Gson-mapped enabled flag with a localized title and URL, and picks the Italian or
 * English variant of each by a language code.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActiveSim(
    @SerializedName("enabled")
    @Expose
    var enable: Boolean = false,
    @SerializedName("title")
    @Expose
    var title: LocalizedTitle = LocalizedTitle(),
    @SerializedName("url")
    @Expose
    var url: LocalizedUrl = LocalizedUrl()
) {
    /**
     * Matches only the exact codes IT, it, EN and en, so any other code, such as It or fr, yields
     * an empty string.
     */
    fun getLocalizedTitle(lang: String) : String {
        return when(lang) {
            "IT", "it" -> title.getItalian()
            "EN", "en" -> title.getEnglish()
            else -> ""
        }
    }

    /**
     * Uses the same language matching as getLocalizedTitle, but reads the it or en field of the
     * URL directly instead of calling a getter.
     */
    fun getLocalizedUrl(lang: String) : String {
        return when(lang) {
            "IT", "it" -> url.it
            "EN", "en" -> url.en
            else -> ""
        }
    }
}

/*
 * Gson-mapped dialog settings: an enabled flag, a localized title and localized image URLs, plus a
 * lookup that turns a language code into one URL.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FacebookDialogConfig(
    @SerializedName("enabled")
    @Expose
    var isEnable: Boolean = false,
    @SerializedName("title")
    @Expose
    var title: LocalizedTitle = LocalizedTitle(),
    @SerializedName("imageUrl")
    @Expose
    var url: LocalizedTitle = LocalizedTitle()
) {

    // Picks the image URL for the language; unknown languages yield an empty string.
    fun getUrlForLanguage(language: String): String {
        // Matching is exact, so only "EN"/"en" and "IT"/"it" hit; "En" or "it-IT" fall through to
        // the empty string.
        when(language) {
            "EN" , "en" -> {
                return url.getEnglish()
            }
            "IT", "it" -> {
                return url.getItalian()
            }
        }
        return ""
    }

    override fun toString(): String {
        return "FacebookDialog(isEnable=$isEnable, title=$title, url=$url)"
    }
}

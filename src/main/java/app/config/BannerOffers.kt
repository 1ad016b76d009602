/*
 * Holds a banner's on/off flag plus its title and image URL, each kept as English and Italian text
 * in a LocalizedTitle. The two language lookups share one matching rule, and the entry accessors
 * replace whole LocalizedTitle objects.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BannerOffers (
    @Expose @SerializedName("enabled")
    private var enabled: Boolean = false,

    @Expose @SerializedName("title")
    private var title: LocalizedTitle = LocalizedTitle(),

    @Expose @SerializedName("imageUrl")
    private var url: LocalizedTitle = LocalizedTitle()
){
    /**
     * Matches only "EN", "en", "IT" or "it" exactly, so "En" or "FR" returns an empty string
     * rather than falling back to another language.
     */
    fun getTitleForLanguage(language: String): String {
        return when (language) {
            "EN", "en" -> title.getEnglish()
            "IT", "it" -> title.getItalian()
            else -> ""
        }
    }

    fun getUrlForLanguage(language: String): String {
        return when (language) {
            "EN", "en" -> url.getEnglish()
            "IT", "it" -> url.getItalian()
            else -> ""
        }
    }

    fun getTitleEntry(): LocalizedTitle {
        return title
    }

    fun setTitleEntry(value: LocalizedTitle) {
        title = value
    }

    fun getUrlEntry(): LocalizedTitle {
        return url
    }

    fun setUrlEntry(value: LocalizedTitle) {
        url = value
    }

    fun isActive(): Boolean{
        return enabled
    }

    fun setActive(value: Boolean) {
        enabled = value
    }

    override fun toString(): String {
        return "BannerOffers(isEnable=$enabled, title=$title, url=$url)"
    }
}

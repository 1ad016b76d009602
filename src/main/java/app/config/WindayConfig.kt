/*
 * Describes the Winday banner that Gson reads from JSON: enabled and footer flags, plus an Italian
 * and English title and image URL resolved by language code, with image URLs that can be rewritten
 * for tablets.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WindayConfig(
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false,
    @Expose
    @SerializedName("jakalaFooter")
    var jakalaFooter: Boolean = true,
    @Expose
    @SerializedName("title")
    var title: LocalizedTitle = LocalizedTitle(),
    @Expose
    @SerializedName("imageUrl")
    var imageUrl: LocalizedTitle = LocalizedTitle()
) {
    fun titleFor(language: String): String {
        // Any language code other than exactly IT/it or EN/en gives an empty string.
        return when (language) {
            "IT", "it" -> title.getItalian()
            "EN", "en" -> title.getEnglish()
            else -> ""
        }
    }

    fun imageUrlFor(language: String): String {
        return when (language) {
            "IT", "it" -> imageUrl.getItalian()
            "EN", "en" -> imageUrl.getEnglish()
            else -> ""
        }
    }

    // On tablets, "-tablet" is inserted before the file extension of the image URL.
    fun tabletImageUrlFor(language: String, isTablet : Boolean): String {
        val defaultUrl= imageUrlFor(language)
        val extension = defaultUrl.substringAfterLast(".")
        // For "banner.png" this gives "banner-tablet.png"; the value is built even when it is not
        // returned.
        val tabletUrl = defaultUrl.substringBeforeLast(".") + "-tablet.${extension}"
        // The dot check returns dotless or empty URLs unchanged, because a URL without a dot would
        // otherwise become "img-tablet.img".
        return if(isTablet && defaultUrl.contains(".")){
            tabletUrl
        }else{
            defaultUrl
        }
    }

    override fun toString(): String {
        return "Winday(isEnable=$enabled, jakalaFooter=$jakalaFooter, title=$title, url=$imageUrl)"
    }
}

/*
 * Describes the Windy banner that Gson reads from JSON: an enabled flag plus an Italian and
 * English title and image URL resolved by language code, with image URLs that can be rewritten for
 * tablets.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WindyConfig(
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false,
    @Expose
    @SerializedName("title")
    var title: LocalizedTitle = LocalizedTitle(),
    @Expose
    @SerializedName("imageUrl")
    var imageUrl: LocalizedTitle = LocalizedTitle()
) {
    fun titleFor(language: String): String {
        return when (language) {
            "IT", "it" -> title.getItalian()
            "EN", "en" -> title.getEnglish()
            else -> ""
        }
    }

    fun imageUrlFor(language: String): String {
        // A language code that does not match, such as "de", gives an empty URL, and
        // tabletImageUrlFor returns that empty URL unchanged.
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
        // For "banner.jpg" this gives "banner-tablet.jpg".
        val tabletUrl = defaultUrl.substringBeforeLast(".") + "-tablet.${extension}"
        // Without the dot check, a dotless URL such as "img" would become "img-tablet.img".
        return if(isTablet && defaultUrl.contains(".")){
            tabletUrl
        }else{
            defaultUrl
        }
    }

    override fun toString(): String {
        return "Windy(isEnable=$enabled, title=$title, url=$imageUrl)"
    }
}

/*
 * Describes an interstitial screen that Gson reads from JSON: an enabled flag, an Italian and
 * English title and image URL, and counter and reset settings, with a lookup that picks the title
 * for a language code.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InterstitialConfig(
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false,
    @Expose
    @SerializedName("title")
    var title: LocalizedTitle = LocalizedTitle(),
    @Expose
    @SerializedName("imageUrl")
    var imageUrl: LocalizedTitle = LocalizedTitle(),
    @Expose
    @SerializedName("disableCounter")
    var disableCounter: Int,
    @Expose
    @SerializedName("resetForDays")
    var resetForDays: Int,
    @Expose
    @SerializedName("resetForTimes")
    var resetForTimes: Int,
    @Expose
    @SerializedName("forceReset")
    var forceReset: Boolean
) {
    fun titleFor(language: String): String {
        val localized: LocalizedTitle? = title
        // Only the exact codes "IT"/"it" or "EN"/"en" match, so "It" or "de" give an empty string;
        // a null title or a null localized value also gives an empty string.
        return when (language) {
            "IT", "it" -> localized?.getItalian() ?: ""
            "EN", "en" -> localized?.getEnglish() ?: ""
            else -> ""
        }
    }

    override fun toString(): String {
        return "Interstitial(isEnable=$enabled, title=$title, url=$imageUrl, disableCounter=$disableCounter, resetForDays=$resetForDays, " +
                "resetForTimes=$resetForTimes, forceReset=$forceReset)"
    }


}

/*
 * Holds one event banner as Gson reads it, with each exposed field bound to its JSON name, and
 * turns the free-text type into a BannerType on request. The transient show flag is never written
 * to JSON and starts true when the banner is constructed.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventBanner(
    @Expose
    @SerializedName("iconType")
    var iconType: IconType = IconType.ALERT,
    @Expose
    @SerializedName("title")
    var title: String = "",
    @Expose
    @SerializedName("shortMessage")
    var shortMessage: String = "",
    @Expose
    @SerializedName("longMessage")
    var longMessage: String = "",
    @Expose
    @SerializedName("leftCta")
    var leftCta: String = "",
    @Expose
    @SerializedName("rightCta")
    var rightCta: String = "",
    @Expose
    @SerializedName("leftCtaText")
    var leftCtaText: String = "",
    @Expose
    @SerializedName("rightCtaText")
    var rightCtaText: String = "",
    @Expose
    @SerializedName("type")
    var type: String = "",
    @Expose
    @SerializedName("closeable")
    var closeable: Boolean = false,
    @Transient
    var show: Boolean = true
) : Serializable {
    // Unknown or invalid type strings map to NONE.
    fun getTypeEnum() = runCatching {
        // valueOf matches constant names exactly and case-sensitively and throws on anything else,
        // which runCatching turns into NONE; the default empty type therefore yields NONE.
        BannerType.valueOf(type)
    }.getOrDefault(BannerType.NONE)
}

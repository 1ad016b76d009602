/*
 * Gson model for an error made of a type, a title, an optional message and a url; getPopupType
 * turns the type text into a ServiceType.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VersioningError(
    @Expose
    @SerializedName("type")
    var type: String = "",
    @Expose
    @SerializedName("title")
    var title: String = "",
    @Expose
    @SerializedName("message")
    var message: String? = null,
    @Expose
    @SerializedName("url")
    var url: String? = ""
) {
    fun getMessageValue(): String? = message

    fun getTypeValue(): String = type

    fun getTitleValue(): String = title

    fun getUrlValue(): String? = url

    /**
     * Matches type ignoring case, so "POPUP_3" gives TYPE3; "none", an empty type and any unknown
     * text all fall back to NONE.
     */
    fun getPopupType(): ServiceType {
        return when {
            type.equals("none", true) -> ServiceType.NONE
            type.equals("popup_1", true) -> ServiceType.TYPE1
            type.equals("popup_2", true) -> ServiceType.TYPE2
            type.equals("popup_3", true) -> ServiceType.TYPE3
            type.equals("popup_4", true) -> ServiceType.TYPE4
            type.equals("popup_5", true) -> ServiceType.TYPE5
            type.equals("popup_6", true) -> ServiceType.TYPE6
            else -> ServiceType.NONE
        }

    }

    override fun toString(): String =
        "VersioningError(type=$type, title=$title, message=$message, url=$url)"

}

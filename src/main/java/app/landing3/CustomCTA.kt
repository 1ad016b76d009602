/*
 * Gson model for a call-to-action button, mapped by these serialized names. Because every property
 * has a default, a JSON field missing from the payload keeps its default value.
 */
package app.landing3

import app.plan.Logger
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomCTA(

    @SerializedName("textColor")
    @Expose
    var textColor: String = "",

    @SerializedName("backgroundColor")
    @Expose
    var backgroundColor: String = "",

    @SerializedName("label")
    @Expose
    var label: String = "",

    @SerializedName("underline")
    @Expose
    var underline: Boolean = false,

    @SerializedName("rounded")
    @Expose
    var rounded: Boolean = false,

    @SerializedName("action")
    @Expose
    var action: String = "",

    @SerializedName("borderColor")
    @Expose
    var borderColor: String = "",

    @SerializedName("type")
    @Expose
    var type: String = "",

    ) {

    /**
     * Looks up the ActionType constant whose name exactly matches type, case-sensitively. If none
     * matches, the failure is logged and null is returned, so callers must handle null.
     */
    fun parseType() : ActionType?{
        try {
            return ActionType.valueOf(type)
        } catch (e: Exception){
            Logger.error("impossible to parse $type to ${ActionType.values()}", "Parsing")
        }
        return null
    }
}

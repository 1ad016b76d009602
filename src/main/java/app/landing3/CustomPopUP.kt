/*
 * Gson model for a pop-up's icon type, texts, action and button label. Each JSON field missing
 * from the payload keeps its empty-string default.
 */
package app.landing3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomPopUP(

    @Expose
    @SerializedName("iconType")
    var iconType: String = "",

    @Expose
    @SerializedName("title")
    var title: String = "",

    @Expose
    @SerializedName("message")
    var message: String = "",

    @Expose
    @SerializedName("tiny")
    var tiny: String = "",

    @Expose
    @SerializedName("action")
    var action: String = "",

    @Expose
    @SerializedName("label")
    var label: String = ""

)

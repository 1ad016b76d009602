/*
 * Holds one line option as read from JSON by Gson, each property bound to its key by
 * @SerializedName.
 */
package app.line

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property has a default, so a no-arg constructor exists and a missing key keeps "" or null.
 * The deactivation date is read from the "decativationDate" key exactly as spelled.
 */
data class LineOptionResponse(
        @SerializedName("status")
        @Expose
        val status: String? = "",

        @SerializedName("code")
        @Expose
        val code: String? = "",

        @SerializedName("popzCode")
        @Expose
        val popzCode: String? = "",

        @SerializedName("activationDate")
        @Expose
        val activationDate: Date? = null,

        @SerializedName("decativationDate")
        @Expose
        val decativationDate: Date? = null,

        @SerializedName("optionType")
        @Expose
        val optionType: String? = ""
) {

}

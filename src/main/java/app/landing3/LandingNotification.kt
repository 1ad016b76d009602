/*
 * Holds the image URL and texts of a landing notification as a Gson-mapped data class, with each
 * field defaulting to the empty string when its key is absent.
 */
package app.landing3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class LandingNotification(
    @SerializedName(IMAGE_URL) @Expose
    var imageUrl: String = "",
    @SerializedName(TITLE) @Expose
    var title: String = "",
    @SerializedName(MESSAGE) @Expose
    var message: String = "",
    @SerializedName(DESCRIPTION) @Expose
    var description: String = ""
) {
    /**
     * Each JSON key matches its property name exactly.
     */
    companion object {
        private const val IMAGE_URL = "imageUrl"
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val DESCRIPTION = "description"
    }
}

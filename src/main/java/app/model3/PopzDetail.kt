/*
 * Pairs a value with a duration read from JSON.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PopzDetail(
    @Expose @SerializedName("value") var value: String = "",
    @Expose @SerializedName("duration") var duration: String = ""
) {
    /**
     * A duration of HIDE in any letter case shows as empty, so "hide" gives "".
     */
    val visibleDuration: String get() = if (duration.equals("HIDE", ignoreCase = true)) "" else duration
}

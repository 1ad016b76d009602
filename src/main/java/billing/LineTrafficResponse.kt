/*
 * Wraps the traffic items of a response; the list stays null when the JSON lacks that key.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LineTrafficResponse (
    @SerializedName("trafficItems") @Expose var trafficItems: List<LineTrafficItem>? = null,
) {
    override fun toString(): String {
        return "LineTrafficGdp(trafficItems=$trafficItems)"
    }
}

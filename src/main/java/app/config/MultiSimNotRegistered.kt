/*
 * Wraps an optional array of integer thresholds read by Gson, and replaces the default data-class
 * equality.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MultiSimNotRegistered(
    @field:SerializedName("thresholds")
    @field:Expose
    var thresholds: IntArray?
) {
    /**
     * Arrays compare by reference by default. Two instances holding [1, 2] are equal and share a
     * hash, and two null arrays also count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MultiSimNotRegistered

        if (thresholds != null) {
            if (other.thresholds == null) return false
            if (!thresholds.contentEquals(other.thresholds)) return false
        } else if (other.thresholds != null) return false

        return true
    }

    override fun hashCode(): Int {
        return thresholds?.contentHashCode() ?: 0
    }
}

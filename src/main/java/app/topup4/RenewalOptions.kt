/*
 * Holds one renewal setting whose fields map to JSON keys through Gson annotations, and ranks
 * settings by a computed priority so that sorting puts the highest priority first.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RenewalOptions(
    @Expose
    @SerializedName("active")
    var active: Boolean = false,
    @Expose
    @SerializedName("frequencyValue")
    var frequencyValue: Double = 0.0,
    @Expose
    @SerializedName("frequency")
    var frequency: String = ""
) : Comparable<RenewalOptions>, Serializable {

    /**
     * OFFER_RENEWAL ranks 2000. CREDIT_THRESHOLD ranks 500 minus the rounded value, so a threshold
     * of 20.4 gives 480. Any other frequency ranks as the negated rounded value, so 7.0 gives -7.
     */
    fun getPriority(): Int = if(frequency == RenewalType.OFFER_RENEWAL.name) {
        2000
    } else if(frequency == RenewalType.CREDIT_THRESHOLD.name) {
        (500 - Math.round(frequencyValue)).toInt()
    } else {
        (-Math.round(frequencyValue)).toInt()
    }

    /**
     * The order is reversed, so a higher priority compares as smaller and an ascending sort lists
     * it first.
     */
    override fun compareTo(other: RenewalOptions) = if (getPriority() > other.getPriority()) {
        -1
    } else if (getPriority() == other.getPriority()) {
        0
    } else {
        1
    }

    /**
     * A missing or unrecognised frequency maps to RenewalType.UNKNOWN, as in AutoRechargeOptions.
     */
    fun getFrequencyType(): RenewalType = try {
        RenewalType.valueOf(frequency)
    } catch (e: Throwable) {
        RenewalType.UNKNOWN
    }

    override fun toString() = "RenewalOptions(isActive=$active, frequencyValue=$frequencyValue, frequency=$frequency)"
}

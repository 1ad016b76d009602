package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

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
) : Comparable<RenewalOptions> {

    /**
     * Offer renewals always rank 2000. Credit thresholds rank 500 minus the rounded value, e.g.
     * 20.0 gives 480. Other types rank minus the value, e.g. 7.0 gives -7.
     */
    fun getPriority(): Int = if(getFrequencyType() == RenewalType.OFFER_RENEWAL) {
        2000
    } else if(getFrequencyType() == RenewalType.CREDIT_THRESHOLD) {
        (500 - Math.round(frequencyValue)).toInt()
    } else {
        (-Math.round(frequencyValue)).toInt()
    }

    /**
     * Higher priority sorts first.
     */
    override fun compareTo(other: RenewalOptions) = if (getPriority() > other.getPriority()) {
        -1
    } else if (getPriority() == other.getPriority()) {
        0
    } else {
        1
    }

    /**
     * valueOf throws IllegalArgumentException for any frequency that is not a RenewalType name.
     */
    fun getFrequencyType() = RenewalType.valueOf(frequency)

    override fun toString() = "RenewalOptions(isActive=$active, frequencyValue=$frequencyValue, frequency=$frequency)"
}

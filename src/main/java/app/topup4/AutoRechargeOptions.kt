/*
 * Holds auto-recharge settings mapped from JSON by Gson, keeping the renewal frequency as a raw
 * string that is turned into a RenewalType only on request.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AutoRechargeOptions(
    @SerializedName("active") @Expose
    var isActive: Boolean = false,
    @SerializedName("activationInfo") @Expose
    var activationInfo: ActivationInfo? = null,
    @SerializedName("offers") @Expose
    var offers: List<TopUpOffer> = ArrayList(),
    @SerializedName("amounts") @Expose
    var amounts: MutableList<Double> = ArrayList(),
    @SerializedName("values") @Expose
    var values: MutableList<Int> = ArrayList(),
    @SerializedName("renewalFrequency") @Expose
    var renewalFrequencyValue: String = ""
) : Serializable {
    fun parseRenewalFrequency(): RenewalType {
        return try {
            // valueOf needs an exact, case-sensitive constant name, so the empty default or any
            // unmatched text throws instead of returning.
            RenewalType.valueOf(renewalFrequencyValue)
        } catch (e: Throwable) {
            // Any such failure maps to UNKNOWN, so callers never see an exception.
            RenewalType.UNKNOWN
        }
    }
}

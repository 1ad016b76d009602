/*
 * Holds Gson-mapped tracking banner settings: an enabled flag and two day counts, one after
 * activation and one after change.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrackingBanner(
    @Expose @SerializedName("enabled")
    private var enabled: Boolean? = false,

    @Expose @SerializedName("daysAfterActivation")
    private var daysAfterActivation: Int? = 0,

    @Expose @SerializedName("daysAfterChange")
    private var daysAfterChange: Int? = 0
){
    fun getActivationDays(): Int?{
        return daysAfterActivation
    }

    fun setActivationDays(value: Int?) {
        daysAfterActivation = value
    }

    fun getChangeDays(): Int?{
        return daysAfterChange
    }

    fun setChangeDays(value: Int?) {
        daysAfterChange = value
    }

    fun getEnabledValue(): Boolean?{
        return enabled
    }

    fun setEnabledValue(value: Boolean?) {
        enabled = value
    }

    override fun toString(): String {
        return "TrackingBanner(enabled=$enabled, daysAfterActivation=$daysAfterActivation, daysAfterChange=$daysAfterChange)"
    }
}

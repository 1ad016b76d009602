/*
 * Plain Gson model for a power period: start and end as strings, plus two message strings, each
 * defaulting to empty.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PowerPeriod(
    @Expose
    @SerializedName("startPowerPeriod")
    var startPowerPeriod: String = "",
    @Expose
    @SerializedName("endPowerPeriod")
    var endPowerPeriod: String = "",
    @Expose
    @SerializedName("message")
    var message: String = "",
    @Expose
    @SerializedName("messageITZ")
    var messageITZ: String = ""
)

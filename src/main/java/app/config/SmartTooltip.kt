/*
 * Maps Gson tooltip prompt settings with an enable switch that defaults to true.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Delay, disable-event and duration values are held as strings defaulting to 1, 3 and 2, so any
 * numeric use needs parsing.
 */
data class SmartTooltip (
    @SerializedName("delayUntilPrompt")
    @Expose
    var delayUntilPrompt: String ="1",

    @SerializedName("eventDisablePrompt")
    @Expose
    var eventDisablePrompt: String ="3",

    @SerializedName("enablePrompt")
    @Expose
    var enablePrompt: Boolean =true,

    @SerializedName("durationTransaction")
    @Expose
    var durationTransaction: String ="2"
)

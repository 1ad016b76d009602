/*
 * Gson-mapped thresholds for a rating prompt: event and use counts and several hour-named delays,
 * all held as strings, plus a nullable enable flag.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Rating(

    @Expose
    @SerializedName("eventsUntilPrompt")
    var eventsUntilPrompt: String = "5",

    @Expose
    @SerializedName("usesUntilPrompt")
    var usesUntilPrompt: String = "5",

    @Expose
    @SerializedName("hoursUntilPrompt")
    var hoursUntilPrompt: String = "1440",

    @Expose
    @SerializedName("hoursUntilPromptNegative")
    var hoursUntilPromptNegative: String = "1440",

    @Expose
    @SerializedName("hoursUntilPromptPostpone")
    var hoursUntilPromptPostpone: String = "720",

    @Expose
    @SerializedName("enablePrompt")
    var enablePrompt: Boolean? = true

)

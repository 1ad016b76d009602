/*
 * Gson model carrying five input values and a channel; only input1 and channel are non-null.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No defaults exist, so callers pass every argument, including null inputs.
 */
data class ListParametersTag(
    @Expose
    @SerializedName("input1")
    var input1: String,
    @Expose
    @SerializedName("input2")
    var input2: String?,
    @Expose
    @SerializedName("input3")
    var input3: String?,
    @Expose
    @SerializedName("input4")
    var input4: String?,
    @Expose
    @SerializedName("input5")
    var input5: String?,
    @Expose
    @SerializedName("channel")
    var channel: String
)

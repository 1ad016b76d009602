/*
 * Holds a line's threshold state read from JSON: two flags, the name of the current threshold and
 * the list of Threshold entries.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must null-check before use.
 */
data class LineThreshold(
    @Expose
    @SerializedName("locked")
    val locked: Boolean?,
    @Expose
    @SerializedName("unlimited")
    val unlimited: Boolean?,
    @Expose
    @SerializedName("currentThresholdName")
    val currentThresholdName: String?,
    @Expose
    @SerializedName("thresholds")
    val thresholds: List<Threshold>?
)

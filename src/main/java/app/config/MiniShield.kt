/*
 * Pairs a maximum tap count with a restart string, both filled from JSON.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MiniShield(

    @field:Expose
    @SerializedName("maxTaps")
    var maxTaps: Int,

    @field:Expose
    @SerializedName("restart")
    var restart: String
)

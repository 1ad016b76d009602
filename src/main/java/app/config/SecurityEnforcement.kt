/*
 * Maps to Gson a single nullable enabled flag that defaults to false.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SecurityEnforcement (
    @SerializedName("enabled")
    @Expose
    var enabled: Boolean? = false
)

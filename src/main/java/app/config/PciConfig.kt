/*
 * Gson-mapped enabled flag, which stays null unless the JSON sets it.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PciConfig(
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean? = null
)

/*
 * Gson-mapped switch; enabled is null until set, giving three states: true, false or unset.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FunctionEnabler(
    @SerializedName("enabled")
    @Expose
    var enabled : Boolean? = null

)

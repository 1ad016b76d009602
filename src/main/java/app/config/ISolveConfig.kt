/*
 * Holds a nullable "enabled" flag mapped by Gson, with a short toString label.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ISolveConfig(
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean? = null
){
    override fun toString(): String {
        return "ISolve(enabled=$enabled)"
    }
}

/*
 * Holds one flag that Gson reads from the JSON key active.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ServiceStatus(
    @Expose
    @SerializedName("active")
    var isActive: Boolean = false
)

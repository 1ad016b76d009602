/*
 * Gson-mapped model with one flag, isActive, serialized under the JSON name "active".
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EditQuanedexTrafficDetail(
    @Expose
    @SerializedName("active")
    var isActive: Boolean = false
)

/*
 * Gson-mapped switch plus a list of enabled category strings; both are null unless set.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WillContextual (
    @SerializedName("enabled")
    @Expose
    var enabled: Boolean? = null,
    @SerializedName("categoriesEnabled")
    @Expose
    var categoriesEnabled:List<String>? = null
)

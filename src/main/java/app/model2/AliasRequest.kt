/*
 * Gson request body carrying a single alias string, empty by default.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AliasRequest(
    @Expose
    @SerializedName("alias")
    var alias: String = ""
)

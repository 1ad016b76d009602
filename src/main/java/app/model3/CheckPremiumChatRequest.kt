/*
 * Gson request body carrying a line token and its version; both fields are non-null and required.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckPremiumChatRequest(
    @Expose
    @SerializedName("lineToken")
    var lineToken: String,
    @Expose
    @SerializedName("lineTokenVersion")
    var lineTokenVersion: String
)

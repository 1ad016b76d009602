package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of the premium-chat check (CheckPremiumChatRequest): whether the line's customer has the
 * dedicated support chat (false when the service does not say).
 */
data class CheckPremiumChatResponse(
    @Expose
    @SerializedName("premium")
    var premium: Boolean = false
)

package log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of v1/log/message: the free-text message the app sends to the service log.
 */
data class LogMessageRequest(
    @Expose
    @SerializedName("message")
    val message: String
)

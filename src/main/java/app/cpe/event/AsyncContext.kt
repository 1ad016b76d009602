package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * AsyncContext
 *
 * This object contains the event properties for Async Commands
 */
data class AsyncContext(
    // transactionID
    @Expose
    @SerializedName("transactionID")
    val transactionID: String?,
    // accepted
    @Expose
    @SerializedName("accepted")
    val accepted: String?,
    // Event Type
    @Expose
    @SerializedName("eventType")
    val eventType: CpeCommand?
)

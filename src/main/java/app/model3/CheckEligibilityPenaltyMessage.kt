/*
 * Gson model holding one penalty message, serialized under the key message.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckEligibilityPenaltyMessage(
    @Expose
    @SerializedName("message")
    var message: String = "",

    )

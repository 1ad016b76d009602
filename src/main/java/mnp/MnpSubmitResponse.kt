/*
 * Wraps a single basketId read from or written as JSON, empty by default.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MnpSubmitResponse(
    @Expose @SerializedName("basketId") var basketId: String = ""
)

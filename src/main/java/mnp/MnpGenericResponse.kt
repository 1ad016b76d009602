/*
 * Gson model for a reply that carries only a requestId string.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MnpGenericResponse(
    @Expose
    @SerializedName("requestId")
    var requestId: String
)

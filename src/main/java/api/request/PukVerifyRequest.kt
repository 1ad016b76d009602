/*
 * Request body with the puk code and sid; the Kotlin field pukCode is written as key puk.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PukVerifyRequest(
        @field:Expose
        @field:SerializedName("puk")
        var pukCode: String,
        @field:Expose
        @field:SerializedName("sid")
        var sid: String
)

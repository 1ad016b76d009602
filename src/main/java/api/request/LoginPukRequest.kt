/*
 * Request body pairing a line id with a puk value; only lineId may be null.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginPukRequest(
        @field:Expose
        @field:SerializedName("lineId")
        var lineId: String?,
        @field:Expose
        @field:SerializedName("puk")
        var puk: String
)

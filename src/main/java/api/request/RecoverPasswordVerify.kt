/*
 * Body pairing a password with a token, both nullable, written by Gson under keys password and
 * token.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecoverPasswordVerify(
        @field:Expose
        @field:SerializedName("password")
        var password: String?,
        @field:Expose
        @field:SerializedName("token")
        var token: String?
)

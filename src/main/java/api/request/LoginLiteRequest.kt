/*
 * Gson login body with username, password and an information string; all three are non-null and
 * marked with Expose.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginLiteRequest(
    @Expose @SerializedName(value = "username") var username: String,
	@Expose @SerializedName(value = "password") var password: String,
	@Expose @SerializedName(value = "information") var information:String
)

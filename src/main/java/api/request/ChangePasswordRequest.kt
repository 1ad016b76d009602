/*
 * Gson request body that carries only the new password, under the key newPassword.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @Expose @SerializedName(value = "newPassword") var newPassword: String
)

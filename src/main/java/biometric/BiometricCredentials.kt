/*
 * Holds a username, a password and optional information, each exposed to Gson under a JSON key of
 * the same name.
 */
package biometric

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BiometricCredentials
(
    @Expose @SerializedName("username")
    val username: String,
    @Expose @SerializedName("password")
    val password: String,
    @Expose @SerializedName("information")
    val information: String?
)

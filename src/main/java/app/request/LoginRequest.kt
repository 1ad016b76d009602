/*
 * Gson body for a login: username, password and rememberMe, each exposed under its serialized
 * name.
 */
package app.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class LoginRequest(
        @Expose
        @SerializedName("username") val username: String,
        @Expose
        @SerializedName("password") val password: String,
        @Expose
        @SerializedName("rememberMe") val rememberMe: Boolean
)

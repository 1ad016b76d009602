/*
 * Login body with username, password and rememberMe flag; password must be non-null, while
 * username and rememberMe may be null.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginRequest(
        @field:Expose
        @field:SerializedName("username")
        var username: String?,
        @field:Expose
        @field:SerializedName("password")
        var password: String,
        @field:Expose
        @field:SerializedName("rememberMe")
        var rememberMe: Boolean?
)

/*
 * Holds the username and password that the openWebview handler builds with Gson from the page's
 * credential object and passes into AuthRequest.
 */
package app.web.bridge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WebViewAuthChallengeCredentials(
    @SerializedName("username")
    @Expose
    val username: String,
    @SerializedName("password")
    @Expose
    val password: String
) : Serializable {

    override fun toString(): String {
        return "WebViewAuthChallengeCredentials(" +
                "username=$username, " +
                "password=$password)"
    }
}

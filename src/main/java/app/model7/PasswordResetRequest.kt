/*
 * A Serializable Gson model that carries the management URL and request id of a password reset,
 * both required and non-null.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PasswordResetRequest(
  @SerializedName("urlManagement") @Expose var urlManagement: String,
  @SerializedName("requestId") @Expose var requestId: String
) : Serializable {

    fun fetchRequestId(): String {
        return this.requestId
    }

    fun fetchUrlManagement(): String {
        return this.urlManagement
    }

    /**
     * Overrides the generated toString, and the label it prints differs from the class name.
     */
    override fun toString(): String {
        return "NetflixResetPwd(urlManagement=$urlManagement, requestId=$requestId)"
    }
}

/*
 * Gson model holding an isAuthorized flag carried as a string.
 */
package response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetAgreementResponse(
     @SerializedName("isAuthorized")  @Expose
     val isAuthorized: String
)

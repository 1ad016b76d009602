/*
 * Gson model holding a single string result field.
 */
package response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostAgreementResponse (
    @SerializedName("result") @Expose
    val result: String
)

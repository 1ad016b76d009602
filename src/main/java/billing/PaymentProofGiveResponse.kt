/*
 * Response with an untyped data payload, a nullable error message and a required integer result
 * code.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentProofGiveResponse(

    @Expose
    @SerializedName("data")
    var data: Any?,

    @Expose
    @SerializedName("errorMessage")
    var errorMessage: String?,

    @Expose
    @SerializedName("resultCode")
    var resultCode: Int

)

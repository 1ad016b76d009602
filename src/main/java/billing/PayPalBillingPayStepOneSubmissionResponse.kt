/*
 * Wraps a nullable PayPalSubmissionResponse with a result code and an error message read from
 * JSON; missing keys leave null, 0 and an empty string.
 */
package billing

import app.topup4.PayPalSubmissionResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayPalBillingPayStepOneSubmissionResponse(
    @Expose
    @SerializedName("data")
    var data: PayPalSubmissionResponse? = null,

    @Expose
    @SerializedName("resultCode")
    var resultCode: Int = 0,

    @Expose
    @SerializedName("errorMessage")
    var errorMessage: String = ""
)

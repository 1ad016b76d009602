package it.wind.valvoNix.windmanager.model.topup

import app.topup4.PayPalSubmissionResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of a payment submission step: data holds the outcome (successful flag, transaction id and
 * the PayPal token or redirect url when there is one).
 */
data class TopUpSubmissionResponse(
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

package it.wind.valvoNix.windmanager.model.movements

import app.topup4.PayPalSubmissionResponse
import app.topup4.PaymentRedirectRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of a payment submission step: data holds the outcome (successful flag, transaction id and
 * the PayPal token or redirect url when there is one).
 */
data class BillingPaySubmissionResponse(
    @Expose
    @SerializedName("data")
    var data: PayPalSubmissionResponse? = null,
    @Expose
    @SerializedName("resultCode")
    var resultCode: Int = 0,
    @Expose
    @SerializedName("errorMessage")
    var errorMessage: String = "",
    /** The parameters of the payment page (SIA), when the submission answers them. */
    @Expose
    @SerializedName("siaRedirect")
    var siaInfo: PaymentRedirectRequest? = null
) {
    // The bill payment screen reads the submitted transaction under these names.
    val transactionDate: String? get() = data?.transactionDate
    val amount: String? get() = data?.amount
    val paymentToken: String? get() = data?.payPalToken
    val siaTransactionId: String? get() = data?.transactionId
    val siaUrl: String? get() = data?.redirectUrl
}

package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of a bill payment submission by card or PayPal (paymentBillCDC / paymentBillPaypal): the
 * transaction opened for the bill and the page (or PayPal token) where it is paid; nothing is paid
 * yet when it answers.
 */
class BillDetails(
    @Expose @SerializedName("transactionId") var transactionId: String? = null,
    @Expose @SerializedName("redirectUrl") var redirectUrl: String? = null,
    @Expose @SerializedName("tokenPaypal") var tokenPaypal: String? = null,
    @Expose @SerializedName("billNumber") var billNumber: String? = null,
    @Expose @SerializedName("amount") var amount: String? = null,
    @Expose @SerializedName("siaRedirect") var siaRedirect: app.topup4.PaymentRedirectRequest? = null,
    @Expose @SerializedName("lineId") var lineId: String? = null,
    @Expose @SerializedName("emailAddress") var emailAddress: String? = null
)

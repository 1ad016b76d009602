package billing

import app.topup4.ResultStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Outcome of a PSD2 bill payment (billingPayPSD2Result): the same answer the G2 flow reads as
 * BillingPayResultPSD2Response.
 */
class BillingPayResult(
        @Expose
        @SerializedName("transactionId")
        private var transactionId: String? = "",

        @Expose
        @SerializedName("status")
        private var status: String? = "",

        @Expose
        @SerializedName("amount")
        private var amount: String? = "",

        @Expose
        @SerializedName("dataOperazione")
        private var transactionDate: String? = "",

        @Expose
        @SerializedName("businessCodes")
        private var businessCodes: List<String>? = ArrayList()
) {
        /** "Pagamento in corso" is WK, "Da pagare" KO, "Pagata" OK (any case); anything else NONE. */
        fun getPaymentStatus(): ResultStatus = when {
                status.equals("Pagamento in corso", true) -> ResultStatus.WK
                status.equals("Da pagare", true) -> ResultStatus.KO
                status.equals("Pagata", true) -> ResultStatus.OK
                else -> ResultStatus.NONE
        }

        fun getAmountText(): String? = amount

        fun getBusinessCodesList(): List<String>? = businessCodes

        fun getTransactionDateText(): String? = transactionDate

        fun getTransactionIdText(): String? = transactionId
}

/*
 * Holds the outcome of a bill payment, with each private field filled from the JSON key named on
 * it and read or replaced only through explicit getter and setter methods. getPaymentStatus turns
 * the free-text status into a ResultStatus value. Every other getter returns its raw string or
 * list unchanged, which may be null.
 */
package billing

import app.topup4.ResultStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BillingPayResultPSD2Response(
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
        /**
         * Matching ignores case, so any capitalisation of the three known texts matches. A null
         * status is unequal to all three and, like any other unknown text, yields NONE.
         */
        fun getPaymentStatus(): ResultStatus {
                return try {
                       when {
                               status.equals("Pagamento in corso", true) -> ResultStatus.WK
                               status.equals("Da pagare", true) -> ResultStatus.KO
                               status.equals("Pagata", true) -> ResultStatus.OK
                               else -> ResultStatus.NONE
                       }
                } catch (e: Throwable) {
                        // Any Throwable raised while matching also falls back to NONE, so a caller
                        // gets a ResultStatus value instead of an exception.
                        ResultStatus.NONE
                }
        }

        fun getAmountText(): String? {
                return amount
        }

        fun getBusinessCodesList(): List<String>? {
                return businessCodes
        }

        fun getStatusText(): String? {
                return status
        }

        fun getTransactionDateText(): String? {
                return transactionDate
        }

        fun getTransactionIdText(): String? {
                return transactionId
        }

        fun setAmount(amount: String?) {
                this.amount = amount
        }

        fun setBusinessCodes(businessCodes: List<String>?) {
                this.businessCodes = businessCodes
        }

        fun setStatus(status: String?) {
                this.status = status
        }

        fun setTransactionDate(transactionDate: String?) {
                this.transactionDate = transactionDate
        }

        fun setTransactionId(transactionId: String?) {
                this.transactionId = transactionId
        }
}

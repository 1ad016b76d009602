/*
 * Wraps the list of tied payments read from the JSON key payments, which defaults to an empty list
 * when none is passed to the constructor.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiedPayments(
        @Expose
        @SerializedName("payments")
        private var payments: List<TiedPayment> = emptyList()
) {
        fun listPayments() = payments

        fun setPayments(payments: List<TiedPayment>) {
                this.payments = payments
        }
}

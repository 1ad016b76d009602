/*
 * Gson model of a customer's billing alert; fields are nullable with empty or false defaults, and
 * paymentStatusEnum maps the raw status text onto PaymentStatus.
 */
package billing2

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * *
 * Facturación
 */

data class BillingAlert(
    @Expose @SerializedName("customerId") var customerId: String? = "",
    @Expose @SerializedName("cdf") var cdf: String? = "",
    @Expose @SerializedName("issue") var issue: Boolean? = false,
    @Expose @SerializedName("collection") var collection: Boolean? = false,
    @Expose @SerializedName("unpaidBill") var unpaidBill: String? = "",
    @Expose @SerializedName("paymentStatus") var paymentStatus: String? = "",
    @Expose @SerializedName("dueDate") var dueDate: String? = ""
){
    /**
     * Recomputed on each read; matching ignores case, so "paid" gives PAID, HANDLE gives
     * VERIFYING, and CREDIT or any other text gives NONE.
     */
    val paymentStatusEnum: PaymentStatus get() = try {
        when {
            // Null counts as empty here, so the later !! calls only see non-null text.
            TextUtils.isEmpty(paymentStatus) -> PaymentStatus.NONE
            paymentStatus!!.equals("TO_PAY", true) -> PaymentStatus.TO_PAY
            paymentStatus!!.equals("PAID", true) -> PaymentStatus.PAID
            paymentStatus!!.equals("HANDLE", true) -> PaymentStatus.VERIFYING
            paymentStatus!!.equals("CREDIT", true) -> PaymentStatus.NONE
            else -> PaymentStatus.NONE
        }
    }catch (e: Throwable){
        PaymentStatus.NONE
    }
}

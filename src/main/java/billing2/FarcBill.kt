/*
 * Holds one bill as mapped from JSON by Gson, keeping status and bill type as raw strings and
 * turning them into enums on demand. resolveStatus matches the status text case-insensitively and
 * feeds getAmountDue2, which picks which amount to show, while resolveBillType does the same for
 * the timing text. The last three properties carry no Gson annotations and are set only by other
 * code.
 */
package billing2

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FarcBill(
    @Expose
    @SerializedName("billNumber")
    var billNumber: String? = "",

    @Expose
    @SerializedName("status")
    var status: String? = "",

    @Expose
    @SerializedName("currency")
    var currency: String? = "",

    @Expose
    @SerializedName("amountDueOriginal")
    var amountDueOriginal: Double? = null,

    @Expose
    @SerializedName("amountDueRemaining")
    var amountDueRemaining: Double? = null,

    @Expose
    @SerializedName("receiptMethodName")
    var receiptMethodName: String? = "",

    @Expose
    @SerializedName("statusOAR")
    var statusOAR: String? = "",

    @Expose
    @SerializedName("customerId")
    var customerId: String? = "",

    @Expose
    @SerializedName("cdf")
    var cdf: String? = "",

    @Expose
    @SerializedName("trxDate")
    var trxDate: String? = "",

    @Expose
    @SerializedName("dueDate")
    var dueDate: String? = "",

    @Expose
    @SerializedName("proofOfPayment")
    var proofOfPayment: Boolean? = false,

    @Expose
    @SerializedName("flagCollection")
    var flagCollection: Boolean? = true,

    @Expose
    @SerializedName("billType")
    var billType: String? = "",

    @Expose
    @SerializedName("billStack")
    var billStack: String? = "",

    @Expose
    @SerializedName("downloadBillPdf")
    var downloadBillPdf: Boolean? = true,

    @Expose
    @SerializedName("billCompetenceStartDate")
    var billCompetenceStartDate: String? = "",

    @Expose
    @SerializedName("billCompetenceEndDate")
    var billCompetenceEndDate: String? = "",

    var otherLine: String? = "",

    var realDueDateStatus: ResultStatus? = ResultStatus.NONE,

    var realDueDateList: ArrayList<String> = ArrayList()
) : Serializable {

    // Paid bills report the original amount, all others the remaining amount
    fun getAmountDue2(): Double? {
        // Either amount can be null, so the result can be null even for a paid bill; for example,
        // status "paid" with amountDueOriginal null gives null.
        return when (this.resolveStatus()) {
            PaymentStatus.PAID -> this.amountDueOriginal
            else -> this.amountDueRemaining
        }
    }

    // A null or empty status gives NONE without calling equals, and any throw while matching also
    // gives NONE.
    fun resolveStatus() = try {
        if (TextUtils.isEmpty(status)) PaymentStatus.NONE else {
            // when(true) takes the first branch whose comparison is true, and each comparison
            // ignores case, so "Paid" and "PAID" both match.
            when (true) {
                status.equals("TO_PAY", true) -> {
                    // The nullable flag is compared to true, so a null flag counts as no proof and
                    // gives TO_PAY.
                    if (true == proofOfPayment)
                        PaymentStatus.VERIFYING
                    else PaymentStatus.TO_PAY
                }
                status.equals("PAID", true) -> PaymentStatus.PAID
                status.equals("HANDLE", true) -> PaymentStatus.VERIFYING
                // CREDIT is matched on its own but gives the same NONE as any unknown text.
                status.equals("CREDIT", true) -> PaymentStatus.NONE
                status.equals("HIDDEN", true) -> PaymentStatus.HIDDEN
                else -> PaymentStatus.NONE
            }
        }
    } catch (e: Throwable) {
        PaymentStatus.NONE
    }

    fun resolveBillType() = try {
        // Same pattern as resolveStatus: null or empty text, unmatched text, or a throw all give
        // NONE, while "post" in any case maps to POST.
        if (billType.isNullOrEmpty()) PaymentTiming.NONE else {
            when (true) {
                billType.equals("PRE", true) -> PaymentTiming.PRE
                billType.equals("POST", true) -> PaymentTiming.POST
                billType.equals("TIEDMB", true) -> PaymentTiming.TIEDMB
                else -> PaymentTiming.NONE
            }
        }
    } catch (e: Throwable) {
        PaymentTiming.NONE
    }
}

/*
 * Describes one bill read from JSON, with Gson mapping each key to a mutable property, and adds
 * read-only helpers for display. The status checks compare the status text with fixed labels,
 * ignoring letter case. Each date getter converts its raw string from the service format to the
 * short print format through DateTimeHelper, and yields an empty string when the field is empty.
 * Every property has a default, so a key missing from the JSON leaves that default in place.
 */
package billing

import android.text.TextUtils
import app.repository.DateTimeHelper
import app.repository.DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT
import app.repository.DateTimeHelper.DateFormatType.SHORT_PRINT_DATE_FORMAT
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Bill(
    @Expose
    @SerializedName("billNumber")
    var billNumber: String = "",

    @Expose
    @SerializedName("amount")
    var amount: Double = 0.0,

    @Expose
    @SerializedName("amountDue")
    var amountDue: Double = 0.0,

    @Expose
    @SerializedName("periodStart")
    var periodStart: String = "",

    @Expose
    @SerializedName("periodEnd")
    var periodEnd: String = "",

    @Expose
    @SerializedName("issueDate")
    var issueDate: String = "",

    @Expose
    @SerializedName("expirationDate")
    var expirationDate: String = "",

    @Expose
    @SerializedName("status")
    var status: String = "",

    @Expose
    @SerializedName("payable")
    var isPayable: Boolean = false,

    @Expose
    @SerializedName("downloadUrl")
    var downloadUrl: String = "",

    @Expose
    @SerializedName("paymentProof")
    var isPaymentProof: Boolean = false
) {
    /**
     * Status is matched against fixed server labels; an empty status returns false without calling
     * equals.
     */
    fun isAmountNotDue() = !TextUtils.isEmpty(status) && status.equals("Importo non Dovuto", true)

    /**
     * Follows the same rule as isAmountNotDue with a different label, so any other status text
     * gives false.
     */
    fun isPaid(): Boolean {
        return !TextUtils.isEmpty(status) && status.equals("Pagata", true)
    }

    /**
     * An empty expirationDate returns "" without calling DateTimeHelper, and the other three date
     * getters follow the same pattern.
     */
    fun getFormattedExpirationDate(): String = when (!TextUtils.isEmpty(expirationDate)) {
        true -> DateTimeHelper.convertDateString(expirationDate, SERVICE_DATE_FORMAT, SHORT_PRINT_DATE_FORMAT)
        false -> ""
    }

    fun getFormattedIssueDate(): String = when (!TextUtils.isEmpty(issueDate)) {
        true -> DateTimeHelper.convertDateString(issueDate, SERVICE_DATE_FORMAT, SHORT_PRINT_DATE_FORMAT)
        false -> ""
    }

    fun getFormattedPeriodEnd(): String = when (!TextUtils.isEmpty(periodEnd)) {
        true -> DateTimeHelper.convertDateString(periodEnd, SERVICE_DATE_FORMAT, SHORT_PRINT_DATE_FORMAT)
        false -> ""
    }

    fun getFormattedPeriodStart(): String = when (!TextUtils.isEmpty(periodStart)) {
        true -> DateTimeHelper.convertDateString(periodStart, SERVICE_DATE_FORMAT, SHORT_PRINT_DATE_FORMAT)
        false -> ""
    }
}

/*
 * Gson model of a stored credit card, with string fields that default to empty. Two getters expose
 * the holder name and masked PAN under binding names, and expirationDateFormatted converts the
 * stored expiry from the service format to the print format.
 */
package app.payment

import android.text.TextUtils
import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiedCreditCard(
        @Expose
        @SerializedName("truncatedPan")
        var truncatedPan: String = "",
        @Expose
        @SerializedName("holderFullName")
        var holderFullName: String = "",
        @Expose
        @SerializedName("network")
        var network: String = "",
        @Expose
        @SerializedName("expirationDate")
        var expirationDate: String = "") {

    // The tied-payment bindings read these fields under these names.
    val holderFullNameValue: String get() = holderFullName
    val truncatedPanValue: String get() = truncatedPan

    /**
     * An empty expiry returns an empty string without calling DateTimeHelper; any other text goes
     * to convertDateString, from SERVICE_DATE_FORMAT to PRINT_CREDIT_CARD_FORMAT.
     */
    val expirationDateFormatted: String
        get() = if (!TextUtils.isEmpty(expirationDate))
            DateTimeHelper.convertDateString(expirationDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_CREDIT_CARD_FORMAT)
        else
            ""

    override fun toString(): String {
        return "TiedCreditCard(truncatedPan=$truncatedPan, holderFullName=$holderFullName, " +
                "network=$network, expirationDate=$expirationDate)"
    }
}

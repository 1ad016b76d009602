/*
 * Wraps one top-up history entry read from JSON and turns its raw fields into display text. The
 * amount is formatted with fixed separators, the date string is shown as a print time or a print
 * date, and the type name becomes a RechargeType.
 */
package app.topup4

import android.text.TextUtils
import app.repository.DateTimeHelper
import recharge.RechargeType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

data class TopUpArchiveItem(
    @Expose
    @SerializedName("dateTime")
    var dateTimeString: String = "",
    @Expose
    @SerializedName("amount")
    var amountValue: Double = 0.0,
    @Expose
    @SerializedName("phoneNumber")
    var phoneNumber: String = "",
    @Expose
    @SerializedName("type")
    var typeString: String = ""
)
{

    /**
     * Forces comma decimals and dot grouping whatever the locale, with two decimals, so 1234.5
     * becomes "1.234,50".
     */
    fun formatAmount(amount: Double): String {
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        symbols.decimalSeparator = ','
        symbols.groupingSeparator = '.'

        val formatter = DecimalFormat("#,##0.00", symbols)
        return formatter.format(amount)
    }

    val formattedPrintTime: String
        get() = if (TextUtils.isEmpty(dateTimeString))
            ""
        else
            DateTimeHelper.convertDateString(dateTimeString, DateTimeHelper.DateFormatType.DATE_TIME_ISO, DateTimeHelper.DateFormatType.PRINT_TIME_FORMAT)

    /**
     * Parses dateTimeString with SERVICE_DATE_FORMAT, whereas formattedPrintTime parses it as
     * DATE_TIME_ISO; an empty dateTimeString skips parsing and gives an empty result.
     */
    fun getFormattedServiceDate(): String {
        return if (TextUtils.isEmpty(dateTimeString))
            ""
        else
            DateTimeHelper.convertDateString(dateTimeString, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT)
    }

    /**
     * Matches the type name without regard to case by uppercasing with Locale.ROOT; an unknown
     * name or any other failure falls back to NONE.
     */
    fun getTopUpType() : RechargeType {
        return try {
            RechargeType.valueOf(typeString.uppercase(Locale.ROOT))
        } catch (e: Throwable) {
            RechargeType.NONE
        }
    }

    fun getFormattedAmount(): String = formatAmount(amountValue)
}

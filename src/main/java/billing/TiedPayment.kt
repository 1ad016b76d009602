/*
 * Holds one payment tied to a bill, with its amount, description and a period whose start and end
 * are stored as strings in the service date format; the two getters turn those strings into the
 * print format through DateTimeHelper.
 */
package billing

import android.text.TextUtils

import app.repository.DateTimeHelper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiedPayment(

    @Expose
    @SerializedName("amount")
    var amount: Double = 0.0,

    @Expose
    @SerializedName("billNumber")
    var billNumber: String = "",

    @Expose
    @SerializedName("description")
    var description: String = "",

    @Expose
    @SerializedName("periodEnd")
    var periodEnd: String = "",

    @Expose
    @SerializedName("periodStart")
    var periodStart: String = ""

) {

    /**
     * Returns the period end converted from SERVICE_DATE_FORMAT to PRINT_DATE_FORMAT; an empty
     * value skips conversion and returns an empty string.
     */
    fun getPeriodEndFormatted(): String =
        if (!TextUtils.isEmpty(periodEnd))
            DateTimeHelper.convertDateString(
                periodEnd,
                DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT,
                DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT
            )
        else ""

    /**
     * Same conversion and empty-string shortcut, applied to the period start.
     */
    fun getPeriodStartFormatted(): String = if (!TextUtils.isEmpty(periodStart)) DateTimeHelper.convertDateString(
        periodStart,
        DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT,
        DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT
    )
    else ""

}

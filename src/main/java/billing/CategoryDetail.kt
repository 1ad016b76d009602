/*
 * Holds one billing usage record read by Gson, and turns its raw date and time strings into
 * display strings through two computed properties that are worked out again on every read.
 */
package billing

import android.text.TextUtils

import app.repository.DateTimeHelper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key phoneNumber fills lineId.
 */
data class CategoryDetail(
    @SerializedName("date")
    @Expose
    var date: String = "",

    @SerializedName("volume")
    @Expose
    var volume: String = "",

    @SerializedName("cost")
    @Expose
    var cost: Double = 0.0,

    @SerializedName("phoneNumber")
    @Expose
    var lineId: String = "",

    @SerializedName("label")
    @Expose
    var label: String = "",

    @SerializedName("time")
    @Expose
    var time: String = "",

    @SerializedName("operator")
    @Expose
    var operator: String = ""
) {
    /**
     * An empty date gives an empty string, and the date converter is then never called.
     */
    val formattedDate: String get() =
        if (!TextUtils.isEmpty(date)) {
            DateTimeHelper.convertDateString(date,
                DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT,
                DateTimeHelper.DateFormatType.USAGE_DATE_FORMAT)
        } else ""

    /**
     * Same as formattedDate, but converts from the service time format to the print time format.
     */
    val formattedTime: String get() =
        if (!TextUtils.isEmpty(time)) {
            DateTimeHelper.convertDateString(time,
                DateTimeHelper.DateFormatType.SERVICE_TIME_FORMAT,
                DateTimeHelper.DateFormatType.PRINT_TIME_FORMAT)
        } else ""
}

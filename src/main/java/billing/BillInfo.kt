/*
 * Holds one billing traffic entry, mapped by Gson from the JSON keys given in each SerializedName.
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so keys
 * missing from the response keep the empty or zero default. Two read-only properties turn the ISO
 * date-time in date into display text through DateTimeHelper, and each is recomputed on every
 * read.
 */
package billing

import android.text.TextUtils
import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BillInfo (

    @Expose
    @SerializedName("date")
    var date: String = "",
    @Expose
    @SerializedName("volumeDescription")
    var volumeDescription: String = "",
    @Expose
    @SerializedName("called")
    var called: String = "",
    @Expose
    @SerializedName("description")
    var description: String = "",
    @Expose
    @SerializedName("type")
    var type: String = "",
    @Expose
    @SerializedName("volume")
    var volume: Double = 0.0,
    @Expose
    @SerializedName("volumeUnitOfMeasure")
    var volumeUnitOfMeasure: String = "",
    @Expose
    @SerializedName("amount")
    var amount: Double = 0.0,
    @Expose
    @SerializedName("amountDescription")
    var amountDescription: String = ""

) {


    val formattedUsageDate: String
        get() {

            // An empty date skips the converter and yields an empty string, so undated entries
            // show blank instead of being parsed.
            if (!TextUtils.isEmpty(date)) {

                return DateTimeHelper.convertDateString(date,
                        DateTimeHelper.DateFormatType.DATE_TIME_ISO,
                        DateTimeHelper.DateFormatType.USAGE_DATE_FORMAT)

            }

            return ""
        }


    /**
     * Uses the same empty-date guard as formattedUsageDate but reformats to PRINT_TIME_FORMAT.
     */
    val formattedPrintTime: String
        get() {
            if (!TextUtils.isEmpty(date)) return DateTimeHelper.convertDateString(date,
                    DateTimeHelper.DateFormatType.DATE_TIME_ISO,
                    DateTimeHelper.DateFormatType.PRINT_TIME_FORMAT)

            return ""

        }


}

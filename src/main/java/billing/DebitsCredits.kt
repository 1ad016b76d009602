/*
 * Holds one debit or credit entry read from JSON by Gson. Two getters turn its raw date strings
 * into display text, and a transient flag is kept only in memory.
 */
package billing

import android.text.TextUtils
import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import recharge.RechargeType
import java.io.Serializable

data class DebitsCredits(

    @SerializedName("requestPrice")@Expose
    var requestPrice: String = "",
    @SerializedName("actualPrice")@Expose
    var actualPrice: String = "",
    @SerializedName("remainingCredit")@Expose
    var remainingCredit: String = "",
    @SerializedName("remainingDebit")@Expose
    var remainingDebit: String = "",
    @SerializedName("requestDate")@Expose
    var requestDate: String = "",
    @SerializedName("actualDate")@Expose
    var actualDate: String = "",
    @SerializedName("description")@Expose
    var description: String = "",
    @SerializedName("type")@Expose
    var type: RechargeType? = null,
    @SerializedName("discountedAmount")@Expose
    var discountedAmount: Double? = null

) : Serializable {
    /**
     * Being transient, this flag is skipped by Java serialization and by Gson's default settings.
     * It is declared in the body, so equals, hashCode, copy and toString ignore it. A deserialized
     * instance may not get the true default.
     */
    @Transient
    var loaded: Boolean = true

    /**
     * Recomputed on every access. An empty actualDate gives "" without calling the converter;
     * otherwise an ISO date-time is reprinted as a display date-time.
     */
    val formattedActualDate: String
        get() = if (!TextUtils.isEmpty(actualDate)) app.repository.DateTimeHelper.convertDateString(actualDate,
            DateTimeHelper.DateFormatType.DATE_TIME_ISO, DateTimeHelper.DateFormatType.PRINT_DATE_TIME_FORMAT) else ""

    /**
     * requestDate uses the service date format and is printed as a date only. An empty value again
     * gives "".
     */
    val formattedRequestDate: String
        get() = if (!TextUtils.isEmpty(requestDate)) app.repository.DateTimeHelper.convertDateString(requestDate,
            DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT) else ""
}

/*
 * Holds an offer as Gson reads it: a code, a name and a renewal date string. It also reformats
 * that date for display.
 */
package app.topup4

import android.text.TextUtils
import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TopUpOffer(
    @Expose
    @SerializedName(value = "code")
    var code: String = "",

    @Expose
    @SerializedName(value = "name")
    var name: String = "",

    @Expose
    @SerializedName(value = "renewalDate")
    var strRenewalDate: String = "",
) : Serializable {
    /**
     * An empty strRenewalDate gives "" with no conversion; otherwise DateTimeHelper reformats it
     * from SERVICE_DATE_FORMAT to SHORT_PRINT_DATE_FORMAT.
     */
    fun getFormattedRenewalDate(): String = if (!TextUtils.isEmpty(strRenewalDate)) DateTimeHelper.convertDateString(strRenewalDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.SHORT_PRINT_DATE_FORMAT) else ""

    override fun toString() = "TopUpOffer(code=$code, name=$name, strRenewalDate=$strRenewalDate)"
}

/*
 * Models a service record read through Gson, keeping its dates and status as the raw strings
 * received. The getters do the conversions: dates go from the service format to the print format
 * through DateTimeHelper. The private status string becomes the ServiceStatus from app.model7, not
 * the same-named class in this package.
 */
package app.category

import android.text.TextUtils
import app.model7.ServiceStatus
import app.repository.DateTimeHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Service2(
    @Expose
    @SerializedName("code")
    var code: String = "",
    @Expose
    @SerializedName("name")
    var name: String = "",
    @Expose
    @SerializedName("absoluteUrl")
    var absoluteUrl: String = "",
    @Expose
    @SerializedName("status")
    private var strStatus: String = "",
    @Expose
    @SerializedName("activationDate")
    var activationDate: String = "",
    @Expose
    @SerializedName("deactivationDate")
    var deactivationDate: String = "",
    @Expose
    @SerializedName("parameters")
    var parameters: List<String> = ArrayList(),
    @Expose
    @SerializedName("channels")
    var channels: List<String> = ArrayList(),
    @Expose
    @SerializedName("actionLinks")
    var actionLinks: List<ActionLink> = ArrayList()
) {

    /**
     * A blank date returns an empty string and is never passed to the converter.
     */
    fun getFormattedActivationDate(): String {
        var formattedActivationDate = ""
        if (!TextUtils.isEmpty(activationDate)) {
            formattedActivationDate = DateTimeHelper.convertDateString(
                activationDate,
                DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT,
                DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT
            )
        }
        return formattedActivationDate
    }

    /**
     * Uses the same conversion and the same empty-string result as the activation date.
     */
    fun getFormattedDeactivationDate(): String {
        var formattedDeactivationDate = ""
        if (!TextUtils.isEmpty(deactivationDate)) {
            formattedDeactivationDate = DateTimeHelper.convertDateString(
                deactivationDate,
                DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT,
                DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT
            )
        }
        return formattedDeactivationDate
    }

    /**
     * An empty status becomes NONE; any other value is looked up by name with valueOf.
     */
    fun getStatusEnum(): ServiceStatus {
        return if (TextUtils.isEmpty(strStatus)) {
            ServiceStatus.NONE
        } else ServiceStatus.valueOf(strStatus)
    }

    /**
     * Includes the private status string under its field name strStatus.
     */
    override fun toString(): String {
        return "Service(code=$code, name=$name, absoluteUrl=$absoluteUrl, strStatus=$strStatus, " +
            "activationDate=$activationDate, deactivationDate=$deactivationDate, parameters=$parameters, " +
            "channels=$channels, actionLinks=$actionLinks)"
    }
}

/*
 * Gson-mapped postal bill status whose string fields are turned into enums by getters that parse
 * the stored string again on every access.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostalBill(
    @Expose
    @SerializedName("creationDate") val creationDate: String,
    @Expose
    @SerializedName("lastUpdate") val lastUpdate: String,
    @Expose
    @SerializedName("statusDetail") val statusDetail: String,
    @Expose
    @SerializedName("mdpStatus") val mdpStatus: String,
    @Expose
    @SerializedName("reasonPostalBill") val reasonPostalBill: String,
) {
    /**
     * Empty text yields UNKNOWN, while text matching no constant makes valueOf throw; the next
     * getter follows the same rule.
     */
    val mdpStatusEnum: AuthorizationStatus
        get() = if (mdpStatus.isNotEmpty()) AuthorizationStatus.valueOf(mdpStatus) else AuthorizationStatus.UNKNOWN

    val reasonPostalBillEnum: RequestOrigin
        get() = if (reasonPostalBill.isNotEmpty()) RequestOrigin.valueOf(reasonPostalBill) else RequestOrigin.UNKNOWN

    val statusDetailEnum: RequestType
        get() {
            val requestType = if (statusDetail.isNotEmpty()) RequestType.valueOf(statusDetail) else RequestType.UNKNOWN
            // REQUEST is reported as CONSISTENCY, so this getter never returns REQUEST: "REQUEST"
            // gives CONSISTENCY, "" gives UNKNOWN, and any other valid name passes through
            // unchanged.
            return if (requestType == RequestType.REQUEST) {
               RequestType.CONSISTENCY
            } else requestType
        }
}

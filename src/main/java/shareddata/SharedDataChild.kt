/*
 * Gson-mapped record of one shared-data member line. Role and status are kept as raw strings, so
 * deserializing never fails on an unknown value. They are converted to SharedDataRole and
 * SharedDataStatus only when the enum getters are called.
 */
package shareddata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataStatus
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole

/**
 * The JSON key "phoneNumber" fills lineId. Because strRole and strStatus default to empty strings,
 * both enum getters throw until real values are set.
 */
data class SharedDataChild(
    @Expose @SerializedName("role") var strRole: String = "",
    @Expose @SerializedName("phoneNumber") var lineId: String = "",
    @Expose @SerializedName("unitOfMeasure") var unitOfMeasure: String = "",
    @Expose @SerializedName("familyInfo") var familyInfo: SharedDataFamilyInfo? = null,
    @Expose @SerializedName("consumedData") var consumedData: Long = 0,
    @Expose @SerializedName("customerId") var customerId: String = "",
    @Expose @SerializedName("contractId") var contractId: String = "",
    @Expose @SerializedName("status") var strStatus: String = ""
) {
    /**
     * Throws IllegalArgumentException when strRole does not exactly match a SharedDataRole constant,
     * case included.
     */
    fun getRoleEnum(): SharedDataRole = SharedDataRole.valueOf(strRole)

    /**
     * Throws likewise when strStatus names no SharedDataStatus constant.
     */
    fun getStatusEnum(): SharedDataStatus = SharedDataStatus.valueOf(strStatus)
}

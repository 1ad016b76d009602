package shareddata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataStatus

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
     * Throws IllegalArgumentException when strRole does not exactly match an OptionRole constant,
     * case included.
     */
    fun getRoleEnum(): OptionRole = OptionRole.valueOf(strRole)

    /**
     * Throws likewise when strStatus names no SharedDataStatus constant.
     */
    fun getStatusEnum(): SharedDataStatus = SharedDataStatus.valueOf(strStatus)
}

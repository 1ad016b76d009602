/*
 * Gson-mapped, Java-serializable family details referenced by SharedDataChild.familyInfo. It holds
 * its identifiers and codes as strings and converts the role to SharedDataRole only on demand.
 */
package shareddata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole

/**
 * Unlike SharedDataChild, strRole defaults to "UNKNOWN". roleEnum therefore works without a role
 * from JSON only if SharedDataRole declares that constant.
 */
data class SharedDataFamilyInfo(
    @Expose @SerializedName("familyId") var familyId: String = "",
    @Expose @SerializedName("rootIntegrationId") var rootIntegrationId: String = "",
    @Expose @SerializedName("tariffPlanCode") var tariffPlanCode: String = "",
    @Expose @SerializedName("role") var strRole: String = "UNKNOWN",
    @Expose @SerializedName("familyCode") var familyCode: String = "",
    @Expose @SerializedName("offerCode") var offerCode: String = "",
    @Expose @SerializedName("billingCenterCode") var billingCenterCode: String = ""
) : Serializable {
    /**
     * Evaluated on each read, so it throws whenever strRole names no SharedDataRole constant.
     */
    val roleEnum get() =  SharedDataRole.valueOf(strRole)
}

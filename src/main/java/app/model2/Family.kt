/*
 * Holds one family membership record that Gson maps from JSON, and every property defaults to an
 * empty string or false.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "role" fills strRole and "active" fills isActive, so renaming these properties
 * keeps the wire names.
 */
data class Family(
    @Expose @SerializedName("familyId") var familyId: String = "",
    @Expose @SerializedName("rootIntegrationId") var rootIntegrationId: String = "",
    @Expose @SerializedName("tariffPlanCode") var tariffPlanCode: String = "",
    @Expose @SerializedName("role") var strRole: String = "",
    @Expose @SerializedName("familyCode") var familyCode: String = "",
    @Expose @SerializedName("offerCode") var offerCode: String = "",
    @Expose @SerializedName("active") var isActive: Boolean = false
)

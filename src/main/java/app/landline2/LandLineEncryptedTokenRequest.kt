package app.landline2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * LandLineEncryptedTokenRequest
 *
 * This data class stores the parameters to request an encrypted token for landline
 */
data class LandLineEncryptedTokenRequest(
    // Line ID
    @Expose
    @SerializedName("linedId")
    val linedId: String,
    // Segment
    @Expose
    @SerializedName("segment")
    val segment: String,
    // Mobile
    @Expose
    @SerializedName("mobile")
    val mobile: Boolean,
    // Lead Code
    @Expose
    @SerializedName("leadCode")
    val leadCode: String,
    // Campaign Code
    @Expose
    @SerializedName("campaignCode")
    val campaignCode: String?,
    // Collateral code
    @Expose
    @SerializedName("collateralCode")
    val collateralCode: String,
    // Campaign Title
    @Expose
    @SerializedName("campaignTitle")
    val campaignTitle: String?,
    // Campaign description
    @Expose
    @SerializedName("campaignDescription")
    val campaignDescription: String?,
)

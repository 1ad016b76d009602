/*
 * Describes a campaign tracking event as a Gson-annotated record and turns it into a JSON string.
 * Callers use EventFactory.build or buildSimple. build fills the device and app fields itself: app
 * version, PushCampHelper ids and versions, the current time, and os fixed to "android". It then
 * passes the object to toJsonString. buildSimple forwards to build with the campaign and
 * collateral codes set to null.
 */
package app.launch

import app.push.PushCampHelper
import app.util.getAppVersion
import app.util.toJsonString
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from each field's SerializedName, not from the property name. Renaming a property
 * leaves the output unchanged, and api is written under the upper-case key API.
 */
class CampaignEvent(
    @field:SerializedName("appVersion")
    @field:Expose
    val appVersion: String,
    @field:SerializedName("deviceId")
    @field:Expose
    val deviceId: String,
    @field:SerializedName("msisdn")
    @field:Expose
    val msisdn: String?,
    @field:SerializedName("os")
    @field:Expose
    val os: String,
    @field:SerializedName("osVersion")
    @field:Expose
    val osVersion: String,
    @field:SerializedName("sdkVersion")
    @field:Expose
    val sdkVersion: String,
    @field:SerializedName("timestamp")
    @field:Expose
    val timestamp: Long,
    @field:SerializedName("API")
    @field:Expose
    val api: String,
    @field:SerializedName("campaignCode")
    @field:Expose
    val campaignCode: String?,
    @field:SerializedName("collateralCode")
    @field:Expose
    val collateralCode: String?,
    @field:SerializedName("reason")
    @field:Expose
    val reason: String,
    @field:SerializedName("treatmentId")
    @field:Expose
    val treatmentId: String?,
    @field:SerializedName("actionId")
    @field:Expose
    val actionId: String?,
    @field:SerializedName("contentId")
    @field:Expose
    val contentId: String?,
) {
    /**
     * The companion is named EventFactory, so callers can reach the builders as
     * CampaignEvent.build or CampaignEvent.EventFactory.build.
     */
    companion object EventFactory {
        fun build(
            api: String,
            reason: String,
            msisdn: String?,
            campaignCode: String?,
            collateralCode: String?,
            treatmentId: String?,
            actionId: String?,
            contentId: String?
        ): String {
            val appVersion: String = getAppVersion()
            val deviceId = PushCampHelper.getPushcampId()
            val osVersion = PushCampHelper.getOsVersion2()
            val sdkVersion = PushCampHelper.getSdkVersion()
            // Epoch milliseconds at build time, so two otherwise identical calls produce different
            // JSON.
            val timestamp = System.currentTimeMillis()
            // Arguments are positional and must follow the constructor order. reason goes after
            // collateralCode here, not after api as in build's parameter list. Swapping two String
            // arguments would still compile.
            return toJsonString(
                CampaignEvent(
                    appVersion,
                    deviceId,
                    msisdn,
                    "android",
                    osVersion,
                    sdkVersion,
                    timestamp,
                    api,
                    campaignCode,
                    collateralCode,
                    reason,
                    treatmentId,
                    actionId,
                    contentId
                )
            )
        }

        fun buildSimple(
            api: String,
            reason: String,
            treatmentId: String?,
            actionId: String?,
            contentId: String?,
            msisdn: String? = null
        ): String {
            // msisdn defaults to null and moves to the last position, so callers without a number
            // can omit it.
            return build(api, reason, msisdn, null, null, treatmentId, actionId, contentId)
        }
    }
}

/*
 * Holds one landing-page entry as read by Gson, plus two checks on its trigger type. The @Expose
 * marks matter when Gson is built to skip fields without that annotation. Each field has a
 * default, so a key missing from the JSON leaves an empty string, zero, false or null.
 */
package app.landing3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LandingPage(
    @SerializedName("name")
    @Expose
    var name: String = "",

    @SerializedName("priority")
    @Expose
    var priority: Int = 0,

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String = "",

    @SerializedName("backgroundColor")
    @Expose
    var backgroundColor: String = "",

    @SerializedName("fullScreen")
    @Expose
    var fullScreen: Boolean = false,

    @SerializedName("title")
    @Expose
    var title: String = "",

    @SerializedName("shortMessage")
    @Expose
    var shortMessage: String = "",

    @SerializedName("textColor")
    @Expose
    var textColor: String = "",

    @SerializedName("tiny")
    @Expose
    var tiny: String = "",

    @SerializedName("primaryCTA")
    @Expose
    var primaryCTA: CustomCTA? = null,

    @SerializedName("secondaryCTA")
    @Expose
    var secondaryCTA: CustomCTA? = null,

    @SerializedName("popup")
    @Expose
    var popup: CustomPopUP? = null,

    @SerializedName("triggerType")
    @Expose
    var triggerType: PromoType? = null,

    @SerializedName("notification")
    @Expose
    var notification: LandingNotification? = null,
) {
    companion object {
        const val DASHBOARD_TAG = "TR-DASHBOARD"
    }

    /**
     * A null triggerType gives false.
     */
    fun isWinday(): Boolean {
        return triggerType==PromoType.WINDAY
    }

    /**
     * Both tests must hold: name must equal DASHBOARD_TAG exactly, case included, and triggerType
     * must be TECH. A TECH entry with any other name gives false.
     */
    fun isTechDashboard(): Boolean {
        return name == DASHBOARD_TAG && triggerType == PromoType.TECH
    }
}

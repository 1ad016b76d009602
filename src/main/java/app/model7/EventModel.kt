/*
 * Pairs a customer status with the banners read from the JSON key bannerEventi, left null when
 * that key is absent.
 */
package app.model7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EventModel(
    @Expose
    @SerializedName("customerStatus")
    var customerStatus: String = "",
    @Expose
    @SerializedName("bannerEventi")
    var eventBannerList: List<EventBanner>? = null
)

package app.nba.store

import androidx.lifecycle.MutableLiveData
import app.nextbest.BannerContentFragment as BannerContent
import app.nextbest.LandingContentFragment as LandingContent
import app.nextbest.NextBestAction
import firebase.Resource2

/**
 * Holds the latest next-best-action results of NbaPresenter: the landing of a banner tap and the
 * list of banners.
 */
class NbaStore {

    private val banner = MutableLiveData<Resource2<NextBestAction<LandingContent>>>()

    private val bannerItems = MutableLiveData<Resource2<List<NextBestAction<BannerContent>>>?>()

    fun banner(): MutableLiveData<Resource2<NextBestAction<LandingContent>>> = banner

    fun bannerItems(): MutableLiveData<Resource2<List<NextBestAction<BannerContent>>>?> = bannerItems

    /**
     * Forgets both results, so observers see null until the next request answers.
     */
    fun clear() {
        banner.value = null
        bannerItems.value = null
    }
}

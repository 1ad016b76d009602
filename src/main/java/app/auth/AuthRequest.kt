package app.auth

import analytics.TrackingData
import app.offers3.NbaSessionStorageItem
import app.web.bridge.WebViewAuthChallengeCredentials
import java.io.Serializable

/**
 * A request to open a hybrid web page, handed to the HYBRID route (FlowNavigator) inside a
 * SimpleValueHolder. The first eight values follow JallaRelFragment.newInstance; callers pass
 * them by position (WebBridge, OfferUtils), so the order is fixed.
 *
 * isRoot opens the offers page (OffersHybridFragment) instead of the plain web view;
 * addToBackStack adds the page over the current one instead of replacing it.
 */
data class AuthRequest(
    val url: String,
    val addQuery: Boolean,
    val isPwa: Boolean,
    val eventToTrack: TrackingData.EventName? = null,
    val style: String? = null,
    val name: String? = null,
    val authMode: String? = null,
    val authCredentials: WebViewAuthChallengeCredentials? = null,
    val isRoot: Boolean = false,
    val origin: NbaSessionStorageItem? = null,
    val addToBackStack: Boolean = false
) : Serializable

/*
 * Hosts the offers web page in a JallaRelFragment and wires it to native code. newInstance stores
 * an optional NbaSessionStorageItem in the arguments, onCreate reads it back, and
 * reportSelectedLine turns it into Gson JSON for sendStorageItem. Three bridge handlers react to
 * JavaScript calls: one sends push campaign feedback, and two open URLs. The header and back
 * behaviour both depend on whether the web view has history to go back to.
 */
package app.offers4

import analytics.TrackingData
import android.os.Bundle
import app.header.HeaderConfig
import app.log.AppLog
import app.offers3.NbaSessionStorageItem
import app.push.PushCampHelper
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.web.bridge.WebViewAuthChallengeCredentials
import app.webview.JallaRelFragment
import com.google.gson.Gson

/** Debug trace of the offers page. */
private fun String.print() = AppLog.logWarning(OffersHybridFragment.TAG, this)

class OffersHybridFragment : JallaRelFragment() {
    // Set only in onCreate; instances built by newInstance always carry arguments, so it is
    // assigned before reportSelectedLine serializes it.
    private lateinit var sessionItem: NbaSessionStorageItem

    override fun registerBridgeHandlers() {
        super.registerBridgeHandlers()
        // A missing or non-string contentId casts to null, and the handler then only logs.
        bridge?.registerHandler("pushcampCallback") { data ->
            bridge?.logCall("pushcampCallback", data)
            val contentId = data["contentId"] as? String
            AppLog.logWarning("BRIDGE_JS", "contentId=$contentId")
            if (!contentId.isNullOrEmpty()) {
                val newsLiveData = PushCampHelper.getNewsDetails2(viewModel.currentLineId, contentId, viewModel.analyticsManager)
                // Removing its own observers on the first emission makes this a one-shot read; a
                // null news value sends no feedback.
                newsLiveData.observe(viewLifecycleOwner) { news ->
                    newsLiveData.removeObservers(viewLifecycleOwner)
                    news?.let {
                        PushCampHelper.sendAcceptedFeedback2(viewModel.currentLineId, it)
                    }
                }
            }
        }

        // Only a non-empty string url is acted on; this handler uses openExternalUrl, while
        // openLandlineActivation uses openUrl.
        bridge?.registerHandler("openSecondSim") { data ->
            bridge?.logCall("openSecondSim", data)

            val url = data["url"] as? String
            AppLog.logWarning("BRIDGE_JS", "url=$url")

            if (!url.isNullOrEmpty()) {
                viewModel.openExternalUrl(url)
            }
        }
        bridge?.registerHandler("openLandlineActivation") { data ->
            bridge?.logCall("openLandlineActivation", data)

            val url = data["url"] as? String
            AppLog.logWarning("BRIDGE_JS", "url=$url")

            if (!url.isNullOrEmpty()) {
                viewModel.openUrl(url)
            }
        }
    }

    override fun reportSelectedLine() {
        super.reportSelectedLine()
        // Runs after the base report, so every line report passes the current shop data as JSON to
        // sendStorageItem under SHOP_DATA_KEY.
        val json = Gson().toJson(sessionItem)
        "session storage json = $json".print()
        sendStorageItem(SHOP_DATA_KEY, json)
    }

    // The default header is replaced by the history-aware choice in loadOffers.
    override fun setupHeaderDefault() {
        loadOffers()
    }

    // Re-run on each history change so the header follows the web view's back stack.
    override fun onHistoryUpdated(url: String?, isReload: Boolean) {
        super.onHistoryUpdated(url, isReload)
        loadOffers()
    }

    private fun loadOffers() {
        if (canGoBackInWebView()) {
            val headerConfig =
                HeaderConfig.Builder()
                    .reset()
                    .withBackTitleAndNoLine()
                    .withBackTitle(backLabel)
                    .build()
            viewModel.setHeader(headerConfig)
        } else {
            setupHeader("standard")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            // If the key is absent, for example because newInstance got a null
            // nbaSessionStorageItem, an empty NbaSessionStorageItem is used.
            sessionItem = (arguments.getSerializable(SHOP_DATA_KEY) as? NbaSessionStorageItem)
                ?: NbaSessionStorageItem()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.showRoute(RootCoordinator.Route.OFFERS)
    }

    // Always returns true, so the press is consumed; web history is popped first, and only when
    // none remains does it navigate to the dashboard.
    override fun onBackPressed2(): Boolean {
        setMainFooter(true)
        if (!goBackInWebView()) {
            viewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            url: String,
            addAppDataQueryString: Boolean,
            isPWA: Boolean,
            eventToTrack: TrackingData.EventName? = null,
            style: String? = null,
            title: String? = null,
            authPolicy: String? = null,
            credentials: WebViewAuthChallengeCredentials? = null,
            nbaSessionStorageItem: NbaSessionStorageItem?
        ): JallaRelFragment {
            "newInstance() called with: url = $url, addAppDataQueryString = $addAppDataQueryString, isPWA = $isPWA, eventToTrack = $eventToTrack, style = $style, title = $title, authPolicy = $authPolicy, credentials = $credentials".print()
            "newInstance() called with: nbaSessionStorageItem = $nbaSessionStorageItem".print()
            val fragment = OffersHybridFragment()
            // the style argument is not forwarded; this screen always uses the no-switch root style
            val bundle = JallaRelFragment.createArguments(
                url = url,
                addAppDataQueryString = addAppDataQueryString,
                isPWA = isPWA,
                eventToTrack = eventToTrack,
                style = "root_no_switch",
                title = title,
                auth = authPolicy,
                withCredentials = credentials
            )
            // A null item is not stored, so onCreate falls back to a default item.
            nbaSessionStorageItem?.let { bundle.putSerializable(SHOP_DATA_KEY, it) }
            fragment.arguments = bundle
            return fragment
        }

        const val TAG = "OffersHybridFragment"
        /**
         * Bundle key for the session item, reused as the storage key in reportSelectedLine.
         */
        const val SHOP_DATA_KEY = "cma-shop-data"
    }
}

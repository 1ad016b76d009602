package app.deeplink

import android.content.Intent
import android.net.Uri
import app.dashboard.state.DashboardStore
import app.model8.Destination

/**
 * Turns a link url that a screen holds (an offer card's link, a banner's link) into the in-app
 * destination it opens, through the same resolvers as a link that opens the app.
 */
class DeepLinkFactory private constructor(
    private val url: String?,
    private val dashboardStore: DashboardStore
) {

    /** The destination of the url; a url that names no screen gives PROCEED_TO_APP. */
    fun build(): Destination {
        val intent = Intent(Intent.ACTION_VIEW)
        if (!url.isNullOrEmpty()) {
            intent.data = Uri.parse(url)
        }
        return DeepLinkRouter.resolveDeepLink(dashboardStore, intent)
    }

    companion object {
        fun create(url: String?, dashboardStore: DashboardStore): DeepLinkFactory =
            DeepLinkFactory(url, dashboardStore)
    }
}

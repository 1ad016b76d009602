/*
 * Builds the shop offers URL from the environment base, adding the orphan path and a preview query
 * flag when each applies.
 */
package app.shop

import app.base.EnvironmentConfig
import app.dashboard.state.DashboardStore
import javax.inject.Inject

class ShopUrlBuilder @Inject constructor(
    private val windManager: DashboardStore
) : OffersPwaUrlFactory {

    companion object {
        const val PREVIEW_KEY = "isPreview"
        const val SHOP_PATH = "/offer/shop"
        const val ORPHAN_PATH = "/orphan"
        val BASE_PATH = "${EnvironmentConfig.acUrl}$SHOP_PATH"
    }

    override fun buildUrl(orphan: Boolean): String {
        // Only true adds the flag, while null or false add nothing. For example, orphan with
        // preview gives BASE_PATH + "/orphan?isPreview=true".
        val previewPart = windManager.isPreview()?.takeIf { it }?.let { "?$PREVIEW_KEY=$it" } ?: ""
        val namePart = orphan.takeIf { it }?.let { ORPHAN_PATH } ?: ""
        return BASE_PATH + namePart + previewPart
    }
}

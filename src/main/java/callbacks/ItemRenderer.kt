/*
 * Replaces everything inside a container with one card made from EnergyUIData, bound with its
 * asset info and micro-business flag.
 */
package callbacks

import android.view.ViewGroup
import app.dashboard.cards.DashboardCard
import app.energy.EnergyUIData

/**
 * Builds the DashboardCard via its factory and binds EnergyUIData to it.
 */
class ItemRenderer {
    companion object {
        fun render(
            parent: ViewGroup,
            listener: ScreenListener,
            data: EnergyUIData,
        ) {
            // Clears earlier children, so repeated calls leave only one card.
            parent.removeAllViews()
            val card = DashboardCard.create(data.assetInfo, parent, listener)
            card.bind(data.assetInfo, data.isMicroBusiness)
            val view = card.view
            // The card fills the parent's width and wraps its height.
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            parent.addView(view)
        }
    }
}

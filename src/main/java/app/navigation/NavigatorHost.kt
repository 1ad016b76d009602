/*
 * Hands an OffersNavigator to BaseFlow as the navigator for the flow.
 */
package app.navigation

import flow.BaseFlow
import navigation.Navigator

class NavigatorHost(
        @JvmField val navigator: OffersNavigator) : BaseFlow() {

    override fun getNavigator(): Navigator {
        return navigator
    }

    /**
     * Returns the same object as getNavigator, typed so callers need no cast.
     */
    fun getOffersNavigator(): OffersNavigator {
        return navigator
    }
}

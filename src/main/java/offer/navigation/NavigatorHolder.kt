/*
 * Flow whose navigator is always the FlowNavigation passed at construction.
 */
package offer.navigation

import flow.BaseFlow
import navigation.Navigator2

class NavigatorHolder(private val mNavigator: FlowNavigation) : BaseFlow() {

    override fun getNavigator(): Navigator2 {
        return mNavigator
    }

}

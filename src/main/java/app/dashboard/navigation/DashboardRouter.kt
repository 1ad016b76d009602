/*
 * Wraps one DashboardNavigator and returns it both as Navigator2 for BaseFlow and as its own type
 * for direct calls.
 */
package app.dashboard.navigation

import flow.BaseFlow
import navigation.Navigator2

class DashboardRouter(private val navigator: DashboardNavigator) : BaseFlow() {

    override fun getNavigator(): Navigator2 {
        return navigator
    }

    fun getDashboardNavigator() :DashboardNavigator{
        return  navigator
    }
}

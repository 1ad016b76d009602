/*
 * Flow controller that hands its SecurityFlowNavigator to BaseFlow and forwards the request to
 * open security reports to it.
 */
package entrypoint

import flow.BaseFlow
import navigation.Navigator2

class SecurityFlowController(private val navigator: SecurityFlowNavigator) : BaseFlow() {
    override fun getNavigator(): Navigator2 = navigator

    fun openSecurityReports() {
        navigator.showReports()
    }
}

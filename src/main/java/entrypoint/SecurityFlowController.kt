package entrypoint

import flow.BaseFlow

/**
 * Hands reports navigation to the navigator it was built with.
 */
class SecurityFlowController(override val navigator: SecurityFlowNavigator) : BaseFlow() {
    fun openSecurityReports() {
        navigator.showReports()
    }
}

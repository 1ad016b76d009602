/*
 * Navigates the security flow by placing a SecurityFragment or a SecurityReportsFragment in the
 * activity's container. Each fragment is created on first request and reused after that. startFlow
 * and startFlowContent act only when isInMainActivity holds, and otherwise do nothing.
 */
package entrypoint

import app.base.FlowParam
import app.security.injection.SecurityFragment
import app.security.injection.SecurityReportsFragment
import navigation.BaseNavigator

class SecurityFlowNavigator : BaseNavigator() {

    private var securityFlow: SecurityFragment? = null
    private lateinit var mSecurityReportsFragment: SecurityReportsFragment

    fun showSecurityFlow(securityFlowParam: SecurityFlowParam?) {
        if (securityFlow == null) {
            // The param is used only when the fragment is first created, so later calls with a
            // different param reuse the existing fragment.
            securityFlow = SecurityFragment.create(securityFlowParam)
        }
        with(getActivity()) {
            replaceInContainerForced(securityFlow!!, true)
        }
    }

    fun showReports() {
        if (!::mSecurityReportsFragment.isInitialized) {
            mSecurityReportsFragment = SecurityReportsFragment()
        }
        with(getActivity()) {
            replaceInContainerForced(mSecurityReportsFragment, true)
        }
    }

    override fun startFlow(flowParam: FlowParam<*>) {
        // A value that is not a SecurityFlowParam becomes null instead of failing the cast.
        val securityFlowParam = flowParam.value as? SecurityFlowParam
        when {
            isInMainActivity() -> {
                showSecurityFlow(securityFlowParam)
            }
        }
    }

    override fun startFlowContent() {
        when {
            isInMainActivity() -> {
                showSecurityFlow(null)
            }
        }
    }

}

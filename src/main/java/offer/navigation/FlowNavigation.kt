/*
 * Navigator that shows one lazily created DashboardFragment; both entry points act only inside the
 * main activity, and each start reuses the same fragment instance.
 */
package offer.navigation

import app.base.FlowParam
import app.dashboard3.DashboardFragment
import navigation.BaseNavigator

class FlowNavigation : BaseNavigator() {

    private val flow : Lazy<DashboardFragment> = lazy { DashboardFragment() }

    override fun startFlow(flowParam: FlowParam<*>) {
        // Any other parameter value is ignored.
        if (isInMainActivity() && (flowParam.value is CreditSubAccountFragment)
        ) {
            startFlow()
        }
    }

    override fun startFlowContent() {
        if (isInMainActivity()) {
            startFlow()
        }
    }
    fun getFlow() = flow.value

    fun startFlow() {

    activity.showFragment(flow.value)
    }
}

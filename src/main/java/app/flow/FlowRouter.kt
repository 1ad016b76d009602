/*
 * Base flow that hands back the FlowNavigator given at construction.
 */
package app.flow

import flow.BaseFlow

class FlowRouter(private val navigator: FlowNavigator) : BaseFlow() {

    override fun getNavigator(): FlowNavigator  = navigator
}

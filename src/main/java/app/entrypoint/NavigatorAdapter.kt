/*
 * Exposes a SpamDetectorNavigator as the navigator of a BaseFlow.
 */
package app.entrypoint

import flow.BaseFlow
import navigation.Navigator2

class NavigatorAdapter(
    val navigator : SpamDetectorNavigator
) : BaseFlow() {
    override fun getNavigator(): Navigator2 = navigator
}

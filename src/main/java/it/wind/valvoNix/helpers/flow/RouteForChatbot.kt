/*
 * Packages IntentDispatcherHelper.isForChatbot as a Function2 that resolves a route from the
 * intent captured at construction.
 */
package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager
import app.model8.Destination as IntentRoute
internal class RouteForChatbot(
    private val intent: Intent
) : Function2<WindManager, Intent, IntentRoute> {
    /**
     * Both parameters are ignored, so only the constructor's intent affects the result.
     */
    override fun invoke(manager: WindManager, incomingIntent: Intent): IntentRoute = IntentDispatcherHelper.isForChatbot(intent)
}

/*
 * Wraps IntentDispatcherHelper.isForBillingAccountManagement as a Function2 whose route depends
 * only on the intent captured at construction.
 */
package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager
import app.model8.Destination as IntentRoute
internal class RouteForBillingAccountManagement(
    private val intent: Intent
) : Function2<WindManager, Intent, IntentRoute> {
    /**
     * The manager and incomingIntent arguments are ignored, so repeated calls all consult the same
     * stored intent.
     */
    override fun invoke(manager: WindManager, incomingIntent: Intent): IntentRoute = IntentDispatcherHelper.isForBillingAccountManagement(intent)
}

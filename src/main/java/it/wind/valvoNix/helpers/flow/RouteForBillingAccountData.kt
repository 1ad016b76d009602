/*
 * Turns the intent given at construction into a Function2 that asks
 * IntentDispatcherHelper.isForBillingAccountData for its route.
 */
package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager
import app.model8.Destination as IntentRoute
internal class RouteForBillingAccountData(
    private val intent: Intent
) : Function2<WindManager, Intent, IntentRoute> {
    /**
     * Neither argument is read, so every call returns the route for the constructor's intent.
     */
    override fun invoke(manager: WindManager, incomingIntent: Intent): IntentRoute = IntentDispatcherHelper.isForBillingAccountData(intent)
}

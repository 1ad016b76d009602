/*
 * Adapts IntentDispatcherHelper.isForBillingAccountPaymentMethod to the Function2 shape, resolving
 * the route from the intent held since construction.
 */
package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager
import app.model8.Destination as IntentRoute
internal class RouteForBillingAccountPaymentMethod(
    private val intent: Intent
) : Function2<WindManager, Intent, IntentRoute> {
    /**
     * Neither invoke argument is used, so passing another intent here changes nothing.
     */
    override fun invoke(manager: WindManager, incomingIntent: Intent): IntentRoute = IntentDispatcherHelper.isForBillingAccountPaymentMethod(intent)
}

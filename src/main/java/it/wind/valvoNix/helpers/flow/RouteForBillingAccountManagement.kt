package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager as k0
import app.model8.Destination as IntentRoute
internal class RouteForBillingAccountManagement(
    private val intent: Intent
) : Function2<k0, Intent, IntentRoute> {
    /**
     * The billing account management route comes from the intent captured at construction,
     * whatever invoke receives.
     */
    override fun invoke(manager: k0, incomingIntent: Intent): IntentRoute = IntentDispatcherHelper.isForBillingAccountManagement(intent)
}

package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager as k0
import app.model8.Destination as IntentRoute
internal class RouteForBillingAccountPaymentMethod(
    private val intent: Intent
) : Function2<k0, Intent, IntentRoute> {
    /**
     * The payment method route comes from the intent captured at construction, whatever arguments
     * invoke receives.
     */
    override fun invoke(manager: k0, incomingIntent: Intent): IntentRoute = IntentDispatcherHelper.isForBillingAccountPaymentMethod(intent)
}

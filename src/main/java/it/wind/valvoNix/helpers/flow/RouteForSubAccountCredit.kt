package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager as k0
import app.model8.Destination as IntentRoute
internal class RouteForSubAccountCredit(
    private val intent: Intent
) : Function2<k0, Intent, IntentRoute> {
    /**
     * The sub-account credit route comes from the constructor intent, not from invoke's arguments.
     */
    override fun invoke(manager: k0, incomingIntent: Intent): IntentRoute = IntentDispatcherHelper.isForSubAccountCredit(intent)
}

package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager as k0
import app.model8.Destination as IntentRoute
internal class RouteForTooltip(
    private val intent: Intent
) : Function2<k0, Intent, IntentRoute> {
    /**
     * The tooltip route comes from the intent captured at construction, not from invoke's
     * arguments.
     */
    override fun invoke(manager: k0, incomingIntent: Intent): IntentRoute = IntentDispatcherHelper.isForTooltip(intent)
}

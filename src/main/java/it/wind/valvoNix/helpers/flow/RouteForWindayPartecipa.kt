package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager as k0
import app.model8.Destination as IntentRoute
import it.wind.valvoNix.managers.ValvoNixManager

internal class RouteForWindayPartecipa(
    private val windManager: ValvoNixManager,
    private val intent: Intent
) : Function2<k0, Intent, IntentRoute> {
    /**
     * The route comes from the constructor's windManager and intent; both invoke arguments,
     * including k0, do not affect it.
     */
    override fun invoke(manager: k0, incomingIntent: Intent): IntentRoute =
        IntentDispatcherHelper.isForWindayPartecipa(windManager, intent)
}

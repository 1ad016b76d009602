package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager
import app.model8.Destination as IntentRoute
import it.wind.valvoNix.managers.ValvoNixManager

internal class RouteForWindayPartecipa(
    private val windManager: ValvoNixManager,
    private val intent: Intent
) : Function2<WindManager, Intent, IntentRoute> {
    /**
     * The route comes from the constructor's windManager and intent; both invoke arguments,
     * including the WindManager, do not affect it.
     */
    override fun invoke(manager: WindManager, incomingIntent: Intent): IntentRoute =
        IntentDispatcherHelper.isForWindayPartecipa(windManager, intent)
}

/*
 * Adapts IntentDispatcherHelper.isForDrabeMex to a Function2, routing the intent held since
 * construction.
 */
package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager
import app.model8.Destination as IntentRoute
internal class RouteForDrabeMex(
    private val intent: Intent
) : Function2<WindManager, Intent, IntentRoute> {
    /**
     * Neither argument is read, so every call delegates using only the constructor's intent.
     */
    override fun invoke(manager: WindManager, incomingIntent: Intent): IntentRoute = IntentDispatcherHelper.isForDrabeMex(intent)
}

package it.wind.valvoNix.helpers.flow

import android.content.Intent
import app.model8.Destination as IntentRoute
import it.wind.valvoNix.windmanager.WindManager
/**
 * Works as any (WindManager, Intent) -> IntentRoute; the result is fixed when the route is built.
 */
internal class TechnicalReportsRoute(private val intent: Intent) :
    (WindManager, Intent) -> IntentRoute {

    // Routes on the captured intent; both arguments are ignored.
    override fun invoke(windManager: WindManager, intent: Intent) =
        IntentDispatcherHelper.isForTechnicalReports(this.intent)
}

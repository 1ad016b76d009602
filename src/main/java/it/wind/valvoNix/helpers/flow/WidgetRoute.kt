package it.wind.valvoNix.helpers.flow

import android.content.Intent
import app.model8.Destination as IntentRoute
import it.wind.valvoNix.windmanager.WindManager
/**
 * Works as a (WindManager, Intent) -> IntentRoute; the constructor intent alone decides the
 * result.
 */
internal class WidgetRoute(private val intent: Intent) :
    (WindManager, Intent) -> IntentRoute {

    // Routes on the captured intent; both arguments are ignored.
    override fun invoke(windManager: WindManager, intent: Intent) =
        IntentDispatcherHelper.isFromWidget(this.intent)
}

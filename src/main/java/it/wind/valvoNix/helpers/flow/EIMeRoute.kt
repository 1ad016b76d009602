package it.wind.valvoNix.helpers.flow

import android.content.Intent
import app.model8.Destination as IntentRoute
import it.wind.valvoNix.managers.ValvoNixManager
import it.wind.valvoNix.windmanager.WindManager
/**
 * Takes its own ValvoNixManager; the manager passed to invoke never reaches the check.
 */
internal class EIMeRoute(private val windManager: ValvoNixManager, private val intent: Intent) : (WindManager, Intent) -> IntentRoute {

    // Routes on the captured manager and intent; both arguments are ignored.
    override fun invoke(windManager: WindManager, intent: Intent): IntentRoute {
        // The this. qualifiers matter because the parameters shadow these properties.
        return IntentDispatcherHelper.isFromEIMe(this.windManager, this.intent)
    }
}

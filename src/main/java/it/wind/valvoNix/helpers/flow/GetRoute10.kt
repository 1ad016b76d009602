/*
 * Wraps IntentDispatcherHelper.isForSmartPhone as a two-argument function over the Intent captured
 * at construction, so it can be passed around as a route lookup.
 */
package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager
import app.model8.Destination as IntentRoute
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class GetRoute10(private val intent: Intent) : Lambda<IntentRoute>(2), Function2<WindManager, Intent, IntentRoute> {
    /**
     * Both arguments are ignored: the route comes only from the captured intent.
     */
    override fun invoke(unusedWindManager: WindManager, unusedIntent: Intent): IntentRoute {
        return IntentDispatcherHelper.isForSmartPhone(intent)
    }
}

/*
 * Wraps IntentDispatcherHelper.isForWindayRegalo as a two-argument function over a ValvoNixManager
 * and Intent both captured at construction.
 */
package it.wind.valvoNix.helpers.flow

import android.content.Intent
import it.wind.valvoNix.windmanager.WindManager
import app.model8.Destination as IntentRoute
import it.wind.valvoNix.managers.ValvoNixManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class GetRoute2(private val windManager: ValvoNixManager, private val intent: Intent) : Lambda<IntentRoute>(2), Function2<WindManager, Intent, IntentRoute> {
    /**
     * The WindManager and Intent passed in are ignored; only the captured manager and intent reach
     * the helper.
     */
    override fun invoke(unusedWindManager: WindManager, unusedIntent: Intent): IntentRoute {
        return IntentDispatcherHelper.isForWindayRegalo(windManager, intent)
    }
}

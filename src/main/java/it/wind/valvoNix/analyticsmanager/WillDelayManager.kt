package it.wind.valvoNix.analyticsmanager

import android.os.Handler
import android.os.Looper
import it.wind.valvoNix.flows.main.view.MainEventManager

/**
 * Shows the Will contextual proposals, each after the delay (seconds) it asks for, and withdraws
 * them when the user navigates elsewhere.
 */
object WillDelayManager {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun updateLiveData(output: WillContextualExtendedOutput) {
        val delaySeconds = (output.delay as? Number)?.toLong() ?: output.delay?.toString()?.toLongOrNull() ?: 0L
        handler.postDelayed({ MainEventManager.getWillContextualOutputLiveData().value = output }, delaySeconds * 1000L)
    }

    /**
     * Drops the proposals still waiting for their delay and dismisses the one shown.
     */
    @JvmStatic
    fun dismissAll() {
        handler.removeCallbacksAndMessages(null)
        MainEventManager.getWillContextualDismissLiveData().postValue(true)
    }
}

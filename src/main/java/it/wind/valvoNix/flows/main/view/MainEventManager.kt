package it.wind.valvoNix.flows.main.view

import app.repository.SingleLiveEvent
import it.wind.valvoNix.analyticsmanager.WillContextualExtendedOutput
import kotlin.Pair

/**
 * App-wide one-shot events that MainActivity reacts to: a fatal error that needs a restart, the app
 * going to the background, and the Will contextual snackbar being shown or dismissed.
 */
object MainEventManager {

    private val disasterCrash = SingleLiveEvent<Pair<Throwable, Boolean>>()

    private val appPause = SingleLiveEvent<Void>()

    private val willContextualOutput = SingleLiveEvent<WillContextualExtendedOutput>()

    private val willContextualDismiss = SingleLiveEvent<Boolean>()

    /** A fatal error, with whether local data must be wiped before the restart. */
    @JvmStatic
    fun getDisasterCrash(): SingleLiveEvent<Pair<Throwable, Boolean>> = disasterCrash

    @JvmStatic
    fun getAppPause(): SingleLiveEvent<Void> = appPause

    @JvmStatic
    fun getWillContextualOutputLiveData(): SingleLiveEvent<WillContextualExtendedOutput> = willContextualOutput

    @JvmStatic
    fun getWillContextualDismissLiveData(): SingleLiveEvent<Boolean> = willContextualDismiss
}

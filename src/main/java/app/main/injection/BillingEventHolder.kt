/*
 * Holds process-wide observable channels in a Kotlin object, so every screen that posts or
 * observes reads the same LiveData and SingleLiveEvent instances without passing references.
 * @JvmStatic exposes each member as a static field or accessor to Java callers. Each channel is
 * created once, when the object is first accessed.
 */
package app.main.injection

import analytics2.ContextualMessage
import androidx.lifecycle.MutableLiveData
import app.detector.ui.ActivationMode
import app.repository.SingleLiveEvent
import detector.LoadState

object BillingEventHolder {
    /**
     * Starts at LoadState.IDLE, so observers get a value before any load is posted; being a var,
     * it can be swapped, and observers of the old instance would stay on it.
     */
    @JvmStatic
    var stateLiveData = MutableLiveData<LoadState>(LoadState.IDLE)
    @JvmStatic
    var activeKey: String? = null
    @JvmStatic
    val visibleFlag = SingleLiveEvent<Boolean>()
    @JvmStatic
    val enabledFlag = SingleLiveEvent<Boolean>()
    /** True while a web page asks for the funnel navigation bar, false for the standard one. */
    @JvmStatic
    val navigationBarState = MutableLiveData<Boolean>()
    @JvmStatic
    val responseEvents = SingleLiveEvent<ActivationMode>()
    @JvmStatic
    val errorHandler = SingleLiveEvent<Pair<Throwable, Boolean>>()
    @JvmStatic
    val finishSignal = SingleLiveEvent<Void?>()
    @JvmStatic
    val stringEvents = SingleLiveEvent<String>()
    @JvmStatic
    val voidSignal = SingleLiveEvent<Void>()
    @JvmStatic
    val stateEvents = SingleLiveEvent<ContextualMessage>()
}

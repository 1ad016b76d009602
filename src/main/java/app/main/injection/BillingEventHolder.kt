package app.main.injection

import analytics2.ContextualMessage
import androidx.lifecycle.MutableLiveData
import app.detector.ui.ActivationMode
import app.repository.SingleLiveEvent
import detector.LoadState

/**
 * Every caller in the process shares these instances. Reassigning this var leaves observers
 * attached to the old instance.
 */
var stateLiveData = MutableLiveData<LoadState>(LoadState.IDLE)
var activeKey: String? = null
val visibleFlag = SingleLiveEvent<Boolean>()
val enabledFlag = SingleLiveEvent<Boolean>()
val responseEvents = SingleLiveEvent<ActivationMode>()
val errorHandler = SingleLiveEvent<Pair<Throwable, Boolean>>()
val finishSignal = SingleLiveEvent<Void?>()
val stringEvents = SingleLiveEvent<String>()
val voidSignal = SingleLiveEvent<Void>()
val stateEvents = SingleLiveEvent<ContextualMessage>()

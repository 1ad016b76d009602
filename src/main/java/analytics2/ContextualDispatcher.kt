/*
 * Delivers contextual messages to observers through the shared state events, either at once or
 * after the message's delay on the main thread. Every dispatch first cancels any delayed delivery
 * still queued and posts the enabled flag as true.
 */
package analytics2

import android.os.Handler
import android.os.Looper
import app.main.injection.BillingEventHolder

class ContextualDispatcher {

    companion object {

        private val mainHandler = Handler(Looper.getMainLooper())
        private var pendingRunnable: Runnable? = null

        @JvmStatic
        fun reset() {
            pendingRunnable?.let { mainHandler.removeCallbacks(it) }
            BillingEventHolder.enabledFlag.postValue(true)
        }

        @JvmStatic
        fun dispatch(output: ContextualMessage) {
            reset()
            val r = Runnable { BillingEventHolder.stateEvents.postValue(output) }
            // A delay of zero or less posts the message straight away, without going through the
            // handler.
            if (output.delay > 0) {
                mainHandler.postDelayed(r, output.delay)
                pendingRunnable = r
            } else {
                BillingEventHolder.stateEvents.postValue(output)
            }
        }
    }
}

/*
 * Lets a thread wait on a coroutine: resumeWith stores the result and wakes waiters on this
 * monitor, while await blocks until a result exists and then rethrows any failure.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Continuation that lets the calling thread block until the coroutine completes
class BlockingContinuation : Continuation<Unit> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
    var result: Result<Unit>? = null

    @Synchronized
    @Throws(InterruptedException::class)
    fun await() {
        // The loop guards against spurious wakeups.
        while (result == null) (this as java.lang.Object).wait()
        result!!.getOrThrow()
    }

    @Synchronized
    override fun resumeWith(result: Result<Unit>) {
        this.result = result
        (this as java.lang.Object).notifyAll()
    }
}

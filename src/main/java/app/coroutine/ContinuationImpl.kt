package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class for compiled coroutine continuations that carry their own context.
 */
@SinceKotlin("1.3")
abstract class ContinuationImpl : BaseContinuation {
    constructor(completion: Continuation<Any?>?) : super(completion) {
        // Inherits the completion's context; with a null completion, reading context throws.
        this._context = completion?.context
    }
    /**
     * An explicit context replaces the completion's, even when null.
     */
    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        this._context = context
    }

    // Context of this coroutine, taken from the completion unless given
    private val _context: CoroutineContext?

    override val context: CoroutineContext
        get() = _context!!

    // Lazily set on the first call to intercepted()
    @Transient
    private var _intercepted: Continuation<Any?>? = null

    /**
     * Returns this continuation as intercepted by the context's [ContinuationInterceptor],
     * or this continuation itself if there is none. The result is cached.
     */
    fun intercepted(): Continuation<Any?> =
        _intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { _intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = _intercepted
        if (intercepted != null && intercepted !== this) {
            // Only a value the interceptor produced is handed back; this assumes the interceptor
            // is still in the context.
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // From here on intercepted() returns CompletedContinuation instead of intercepting again.
        _intercepted = CompletedContinuation
    }
}

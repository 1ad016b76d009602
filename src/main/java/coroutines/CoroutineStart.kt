// Relies on internal members of the standard and kotlinx.coroutines libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Creates the coroutine without interception, wraps it with the context's interceptor, and resumes
 * in cancellable mode, so its first step runs when the dispatcher schedules it.
 */
internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>): Unit =
    createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))

/**
 * Same as above, with the block given a receiver.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>): Unit =
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))

/**
 * Runs the first step at once in the caller's thread, with no dispatch. The context's thread-local
 * elements are installed for that step and restored in finally, even if it throws.
 */
internal fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>): Unit =
    startDirect(completion) { actualCompletion ->
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }

/**
 * Receiver variant of the undispatched start above.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>): Unit =
    startDirect(completion) { actualCompletion ->
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }

/**
 * Runs [startBlock] in the caller's thread and resumes the completion directly
 * unless the coroutine suspended.
 */
internal inline fun <T> startDirect(completion: Continuation<T>, startBlock: (Continuation<T>) -> Any?) {
    // The completion returned by the probe is used from here on, so debug probes can track it.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        startBlock(actualCompletion)
    } catch (e: Throwable) {
        // An exception thrown by the first step fails the completion instead of reaching the
        // caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // When the step suspends, the coroutine resumes the completion itself later, so resuming it
    // here too would deliver twice.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs block in the caller's frame with this scope as its completion. It returns
 * COROUTINE_SUSPENDED to make the caller suspend, or else the final value, or it throws the final
 * exception.
 */
internal fun <T, R> ScopeCoroutine<T>.runUndispatched(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    when {
        result === COROUTINE_SUSPENDED -> return COROUTINE_SUSPENDED
        else -> {
            // COMPLETING_WAITING_CHILDREN means children are still running, so the caller has to
            // suspend until they finish.
            val state = makeCompletingOnce(result)
            when (state) {
                COMPLETING_WAITING_CHILDREN -> return COROUTINE_SUSPENDED
                is CompletedExceptionally -> throw state.cause
                else -> return state.unboxState()
            }
        }
    }
}

/**
 * Like runUndispatched, except that a timeout raised by this same coroutine does not replace the
 * block's own outcome.
 */
internal fun <T, R> ScopeCoroutine<T>.runUndispatchedTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val taggedResult = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    when {
        taggedResult === COROUTINE_SUSPENDED -> return COROUTINE_SUSPENDED
        else -> {
            val state = makeCompletingOnce(taggedResult)
            when {
                state === COMPLETING_WAITING_CHILDREN -> return COROUTINE_SUSPENDED
                state is CompletedExceptionally -> {
                    val cause = state.cause
                    // A timeout of this very coroutine is not rethrown
                    if (cause is TimeoutCancellationException && cause.coroutine === this) {
                        if (taggedResult is CompletedExceptionally) throw taggedResult.cause
                        return taggedResult
                    }
                    // Any other cause, including a timeout from a different coroutine, is
                    // rethrown.
                    throw cause
                }
                else -> return state.unboxState()
            }
        }
    }
}

/**
 * Generalizes the two functions above: shouldThrowException decides whether the final exceptional
 * state is thrown, and otherwise the block's own exception wins.
 */
internal inline fun <T> ScopeCoroutine<T>.awaitWithCancellation(
    crossinline shouldThrowException: (Throwable) -> Boolean,
    block: () -> Any?
): Any? {
    val result = try {
        block()
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    when {
        result === COROUTINE_SUSPENDED -> return COROUTINE_SUSPENDED
        else -> {
            val state = makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> return COROUTINE_SUSPENDED
                state is CompletedExceptionally -> {
                    if (shouldThrowException(state.cause))
                        throw state.cause

                    // If neither throws, control falls out of the when and the block's raw result
                    // is returned.
                    if (result is CompletedExceptionally)
                        throw result.cause
                }
                else -> return state.unboxState()
            }
        }
    }
    // Reached only from the exceptional branch when neither exception was thrown.
    return result
}

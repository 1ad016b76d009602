/*
 * Coroutine and flow helpers that use kotlinx.coroutines internal APIs, which is what the
 * suppressed visibility checks allow. withContextUndispatched starts a block directly in the
 * caller's frame under another context's thread elements. preserveContext wraps a collector unless
 * it is a SendingCollector or NopCollector. asSharedFlow reuses a ChannelFlow as is and wraps any
 * other flow in ReadonlySharedFlow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pool

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Runs block in the caller's frame with the thread context of newContext installed
internal suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    newValue: V,
    oldValue: Any = threadContextElements(newContext),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val restoreState = updateThreadContext(newContext, oldValue)
    try {
        block.startCoroutineUninterceptedOrReturn(newValue, ContextContinuation(continuation, newContext))
    } finally {
        // Runs in finally, so the thread context is restored whether the block completes, suspends
        // or throws.
        restoreThreadContext(newContext, restoreState)
    }
}

fun <T> preserveContext(
    collector: FlowCollector<T>,
    context: CoroutineContext
): FlowCollector<T> = if (collector is SendingCollector<*> || collector is NopCollector) {
    collector
} else {
    ContextPreservingFlow(collector, context)
}

fun <T> Flow<T>.asSharedFlow(): ChannelFlow<T> =
    this as? ChannelFlow<T> ?: ReadonlySharedFlow(this)

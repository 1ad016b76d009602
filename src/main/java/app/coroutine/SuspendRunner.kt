/*
 * Starts block on a BlockingContinuation and blocks the caller until it finishes or fails.
 */
package app.coroutine

import kotlin.coroutines.startCoroutine

@SinceKotlin("1.3")
@Throws(InterruptedException::class)
fun runSuspend(block: suspend () -> Unit) {
    BlockingContinuation().also { block.startCoroutine(it) }.await()
}

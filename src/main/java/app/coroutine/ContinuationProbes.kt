/*
 * No-op hooks around coroutine creation, suspension and resumption; creation passes the completion
 * back unchanged.
 */
package app.coroutine

import kotlin.coroutines.Continuation

@SinceKotlin("1.3")
public fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> {
    return completion
}

@SinceKotlin("1.3")
public fun probeCoroutineSuspended(frame: Continuation<*>) {
}

@SinceKotlin("1.3")
public fun probeCoroutineResumed(frame: Continuation<*>) {
}

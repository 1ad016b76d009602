/*
 * Runs a block with a closeable receiver and closes it in finally, recording any exception from
 * the block so closeFinally can decide how a close failure is reported.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package closeable

import kotlin.internal.InlineOnly

@SinceKotlin("1.2")
@InlineOnly
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        closeFinally(this, exception)
    }
}

@SinceKotlin("1.2")
@PublishedApi
internal fun closeFinally(closeable: AutoCloseable?, exception: Throwable?): Unit = when {
    closeable == null -> {}
    exception == null -> closeable.close()
    else ->
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            // The block's exception stays primary, and the close failure is attached to it as
            // suppressed.
            exception.addSuppressed(closeException)
        }
}

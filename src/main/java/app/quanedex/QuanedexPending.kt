/*
 * Immutable pairing of a pending flag with its status text.
 */
package app.quanedex

data class QuanedexPending(
    val isPending: Boolean,

    val pendingStatus: String,
)

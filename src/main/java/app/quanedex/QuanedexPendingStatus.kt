/*
 * Mutable status and email, empty by default, plus a fixed lastEdit value.
 */
package app.quanedex

data class QuanedexPendingStatus(
    var status: String = "",

    var email: String = "",

    val lastEdit: Long = 0L
)

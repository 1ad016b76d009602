package app.topup4

import java.util.Date

/**
 * Gives the current date for expiry checks of payment methods (a card expires after its month),
 * so that callers can take it from the server's clock.
 */
fun interface TimeProvider {
    fun getNowDate(): Date

    fun now(): Date = getNowDate()
}

/*
 * Mutable use and event counters plus an hours value, all starting at zero.
 */
package app.contract2

data class RatingTrackingData(
    var usesCounter: Int = 0,
    var eventsCounter: Int = 0,
    var hoursUntilPrompt: Long = 0L
)

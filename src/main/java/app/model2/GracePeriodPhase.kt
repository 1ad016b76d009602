package app.model2

/**
 * Phase of a line's grace period, from the "phase" string of UnfoldedGracePeriod.
 */
enum class GracePeriodPhase {
    OFF
}

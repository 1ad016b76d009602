package app.topup4

/**
 * The outcome of a payment (top-up, bill payment, card added) as the PSD2 result calls give it:
 * OK done, WK still being processed, KO refused; NONE when the status is missing or unknown.
 */
enum class ResultStatus {
    OK,
    WK,
    KO,
    NONE
}

package app.topup4

/**
 * When an automatic top-up renews: at fixed times (TIME), when the credit falls below a threshold
 * (CREDIT_THRESHOLD) or when an offer renews (OFFER_RENEWAL); UNKNOWN for any other frequency name.
 */
enum class RenewalType {
    TIME,
    CREDIT_THRESHOLD,
    OFFER_RENEWAL,
    UNKNOWN
}

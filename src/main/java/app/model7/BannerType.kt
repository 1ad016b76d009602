package app.model7

/**
 * Status banner of a line, from the line's lineStatusInfo string (matched by constant name).
 */
enum class BannerType {
    NONE,
    CREDIT_ZERO,
    GRACE_PERIOD_START,
    GRACE_PERIOD_IN,
    GRACE_PERIOD_OUT
}

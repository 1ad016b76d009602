package app.model5

/**
 * Market of a billing account, from its "market" string.
 */
enum class LineCategory {
    NONE,
    CONSUMER,
    MICRO_BUSINESS
}

package app.model7

/**
 * Status of a line's GigaBank, from its gigabankStatus string.
 */
enum class GigaBankStatus {
    INACTIVE,
    ELEGIBLE
}

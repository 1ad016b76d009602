package app.model7

/**
 * Kind of a GigaBank offer, from its gigabankType string.
 */
enum class GigaBankKind {
    NONE,
    INCLUSE,
    OFFER
}

package app.shop

/**
 * Gives the address of the offers web shop (PWA): its main page, or the orphan page that shows one
 * offer on its own.
 */
interface OffersPwaUrlFactory {
    fun buildUrl(orphan: Boolean): String
}

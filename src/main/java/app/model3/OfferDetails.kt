package app.model3

/**
 * Answer of the MNP (number portability) status check of a line (GET v2/order/mnp/status).
 */
class OfferDetails

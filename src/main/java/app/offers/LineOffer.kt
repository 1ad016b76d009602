package app.offers

/**
 * One offer of a line.
 */
class LineOffer

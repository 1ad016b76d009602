package app.lineinfo

/**
 * One recommended offer.
 */
class Recommendation

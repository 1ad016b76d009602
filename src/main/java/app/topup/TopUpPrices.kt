package app.topup

/**
 * Top-up amounts offered for a line.
 */
class TopUpPrices

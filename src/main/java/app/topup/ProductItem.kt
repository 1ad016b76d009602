package app.topup

/**
 * One product offered for a new SIM or a number portability.
 */
class ProductItem

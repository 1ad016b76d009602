package app.topup

/**
 * Options of the movements filter.
 */
class FilterOptions

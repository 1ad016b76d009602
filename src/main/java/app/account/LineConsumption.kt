package app.account

/**
 * Consumption of a line.
 */
class LineConsumption

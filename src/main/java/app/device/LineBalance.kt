package app.device

/**
 * Balance of a line.
 */
class LineBalance

package app.lineinfo

/**
 * Payments of the current line.
 */
class Payments

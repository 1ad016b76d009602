package app.payment

/**
 * Call settings of the current line.
 */
class CallSettings

package app.profile

/**
 * Status of the PIN of the current line.
 */
class PinStatus

package app.offers

/**
 * Call history of a line.
 */
class CallHistory

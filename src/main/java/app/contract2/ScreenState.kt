package app.contract2

/**
 * An insurance contract of the customer on the contracts card: only how many there are is carried.
 */
class ScreenState

package app.lineinfo

/**
 * State of the spending limits of the line.
 */
class LimitsState

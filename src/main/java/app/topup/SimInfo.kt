package app.topup

/**
 * SIM details of the current line.
 */
class SimInfo

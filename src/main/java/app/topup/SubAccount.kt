package app.topup

/**
 * One sub-account (bonus credit bucket) of a line.
 */
class SubAccount

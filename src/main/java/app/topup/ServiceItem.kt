package app.topup

/**
 * One service of the current line.
 */
class ServiceItem

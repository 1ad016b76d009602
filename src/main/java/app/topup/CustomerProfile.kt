package app.topup

/**
 * Profile of the current customer.
 */
class CustomerProfile

package app.offers

/**
 * Details of an account.
 */
class AccountDetails

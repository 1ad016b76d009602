package app.preferences

/**
 * Result type of AppRepository: login preferences of the customer (getLoginPreferences). No caller
 * reads a member of it.
 */
class LoginPreferences

package app.preferences

/**
 * Result type of AppRepository: preferences of the customer (getUserPreferences). No caller reads
 * a member of it.
 */
class UserPreferences

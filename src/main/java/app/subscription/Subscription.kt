package app.subscription

/**
 * Result type of AppRepository: a subscription of the line (loadSubscriptions). No caller reads a
 * member of it.
 */
class Subscription

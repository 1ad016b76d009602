package app.offers

/**
 * Rules of a subscription offer.
 */
class SubscriptionRules

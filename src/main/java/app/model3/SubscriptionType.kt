package app.model3

/**
 * Subscription kind passed to the details, payments and offers requests of AppRepository.
 */
enum class SubscriptionType

package app.model5

/**
 * Customer profile, from the profile string of the customer record.
 */
enum class ProfileType {
    CONSUMER,
    MICRO_BUSINESS
}

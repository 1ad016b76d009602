package app.plans

/**
 * Result type of AppRepository: phone assistance or coverage details (loadPhoneAssistance,
 * loadCoverageArea). No caller reads a member of it.
 */
class PhoneAssistance

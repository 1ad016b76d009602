package app.plans

/**
 * Result type of AppRepository: mobile offers of a list (loadMobileOffers, loadLineBalanceList).
 * No caller reads a member of it.
 */
class MobileOffers

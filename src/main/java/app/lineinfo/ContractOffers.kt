package app.lineinfo

/**
 * Offers available for the contract.
 */
class ContractOffers

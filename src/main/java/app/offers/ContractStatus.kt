package app.offers

/**
 * Status of a contract request.
 */
class ContractStatus

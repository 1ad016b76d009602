package billing2

/**
 * Bills of a customer for a billing account (retrieveFatture).
 */
class BillsResponse

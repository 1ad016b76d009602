package billing

/**
 * Outcome of a PSD2 bill payment (billingPayPSD2Result).
 */
class BillingPayResult

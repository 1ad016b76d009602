package app.model2;

/**
 * Reordering these constants changes their ordinal values and compareTo order.
 */
public enum PaymentMethod {
    CREDIT_CARD,
    PAYPAL,
    BILLING_ACCOUNT,
    CTL,
    BANK_ACCOUNT, //Conto Bancario
    SME, // Small Medium Enterprise
    SCRATCH_CARD,
    POSTAL_BILL,
    POSTAL_BILL_PAPERLESS
}

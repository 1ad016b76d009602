/*
 * Declares six tab constants with no fields, constructors or methods.
 */
package app.quanedex;

public enum UsageDetailTab {
    TRAFFIC_DETAIL,
    ACCOUNTING_DOCUMENTS,
    DEBITS_CREDITS,
    INCLUDED_PHONE,
    E_CONTO,
    PAYMENT_SETTINGS
}

/*
 * Declares four settings sections as bare enum constants without data.
 */
package app.quanedex;

public enum SettingsSection {
    ACCOUNT,
    ACCOUNTING_DOCUMENTS,
    PAYMENT_METHOD_LIST,
    DEBITS_DETAIL
}

/*
 * Single-value type, where a null field in BillsNavigationState means no subaccount type.
 */
package app.bills;

public enum SubaccountType {
    SUBACCOUNT_CREDIT;
}

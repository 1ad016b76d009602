/*
 * View modes for BillsNavigationState, which starts in LIST and switches to PAY_LAST through
 * setPayLast.
 */
package app.bills;

public enum BillsViewMode {
    LIST,
    PAY_LAST;
}

/*
 * Names seven detail sections as plain constants with no fields or methods.
 */
package app.quanedex;

public enum DetailSection {
    MULTIPLE_ERRORS,
    BILLING_SUMMARY,
    BILLING_EVENTS,
    TIED_PAYMENT,
    MDP_HISTORY,
    BILLS,
    MDP;
}

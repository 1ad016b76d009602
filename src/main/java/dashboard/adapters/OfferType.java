/*
 * Offer categories for header rows; NONE falls back to the insight's group label.
 */
package dashboard.adapters;

public enum OfferType {
    NIGHT_AND_DAY,
    GIGABANK,
    PAYUNIT,
    NONE
}

/*
 * Five offer kinds, with NONE when no offer applies.
 */
package app.model2;

public enum OfferType {
    Pre, Post, Fisso, PreNoTax, NONE
}

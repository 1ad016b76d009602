/*
 * Lists the three kinds of card a caller can pick from.
 */
package app.contract2;

public enum CardType {
    BUNDLE_CARD,
    NO_BUNDLE_CARD,
    BOTTOM_CARD
}

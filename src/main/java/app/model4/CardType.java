/*
 * Enum of eight constants for card kinds, ending with NONE.
 */
package app.model4;

public enum CardType {
    SUSPENDED_CARD, ERROR_SETTINGS_CARD, TOGGLE_CARD, GENERIC_CARD, TITLE_CARD, ERROR_OFFERS_CARD, OFFER_CARD, NONE
}

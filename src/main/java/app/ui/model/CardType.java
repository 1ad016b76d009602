/*
 * Twelve card kinds as plain enum constants, with no fields or behaviour.
 */
package app.ui.model;

public enum CardType {
    GAUGE, CTA, CREDIT, PHONE_NUMBER, ERROR, INFO, NO_BUNDLE, FIX_BUNDLE, SHARE_GIGA, BUTTON, NO_BUNDLE_ZERO_CREDIT, GAUGE_NIGHT_DAY
}

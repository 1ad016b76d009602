/*
 * Enum of two tabs, SETTINGS and OFFERS, used for navigation.
 */
package app.model4;

public enum ValmeNexTab {
    SETTINGS,
    OFFERS
}

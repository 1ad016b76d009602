/*
 * Enumerates four payment kinds; declaration order sets each ordinal.
 */
package app.analytics;

public enum PaymentType {
    TIED,
    UNTIED,
    PRENOTAX,
    POST
}

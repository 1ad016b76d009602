/*
 * Units a measured quantity may carry, with NONE for none.
 */
package app.model2;

public enum MeasureUnit {
    INTEGER, SECONDS, MINUTES, EUROS, MB, GB, PERCENTAGE, BYTE, NUMBER, NONE
}

/*
 * Enum of five constants for chart cards, ending with NONE.
 */
package app.model4;

public enum ChartCardType {
    NO_ENOUGH_DATA, ERROR_CARD, PIE_CHART, LINE_CHART, NONE
}

/*
 * Enum holding a single constant, SHOW_REPORT, for report actions.
 */
package app.model4;

public enum ReportAction {
    SHOW_REPORT
}

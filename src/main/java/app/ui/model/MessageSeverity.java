/*
 * Three severities, where declaration order makes INFO < WARNING < ERROR by ordinal.
 */
package app.ui.model;

public enum MessageSeverity {
    INFO, WARNING, ERROR
}

/*
 * Seven line states, declared in order; compareTo follows that order.
 */
package app.linestatus;

public enum LineStatus {
    IN_ACTIVATION,
    IN_DEACTIVATION,
    IN_EDITING,
    ACTIVE,
    INACTIVE,
    FIRST_KO,
    FINAL_KO
}

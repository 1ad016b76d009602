/*
 * Three line states as plain constants, with no fields or methods.
 */
package app.ui.model;

public enum LineStatus {
    SUSPENDED, GRACE_PERIOD, POWER_PERIOD
}

/*
 * Three reminder days plus OFF to switch the reminder off.
 */
package app.model2;

public enum ReminderDay {
    DAY_ONE, DAY_TWO, DAY_THIRD, OFF
}

/*
 * Two-value device priority with lowercase constant names, returned unchanged by name().
 */
package app.cpe.event;

public enum DevicePriority {
    boost,
    regular
}

/*
 * Two-value access mode whose lowercase constant names are what name() returns.
 */
package app.cpe.event;

public enum AccessMode {
    restrict,
    free
}

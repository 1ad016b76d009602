/*
 * Enumerates three connection kinds, with uppercase constant names unlike several sibling enums.
 */
package app.cpe.event;

public enum ConnectionType {
    WIFI,
    ETHERNET,
    OTHER
}

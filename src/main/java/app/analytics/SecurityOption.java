/*
 * Five security option constants, with NONE as an explicit absence.
 */
package app.analytics;

public enum SecurityOption {
    SECURITY_FULL_OF,
    SECURITY_FULL_ON,
    SECURITY_BASE,
    RPO,
    NONE
}

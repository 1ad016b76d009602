/*
 * Whether an event is a renewal or an expiry.
 */
package app.model2;

public enum RenewalType {
    RENEWAL, EXPIRY
}

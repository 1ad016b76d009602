/*
 * Names the two kinds, EMAIL and SMS, that SessionState stores for two-factor login.
 */
package api.request;

public enum OtpType {
    EMAIL,
    SMS
}

/*
 * Two request origins: requested by the customer, or UNKNOWN.
 */
package billing2;

public enum RequestOrigin {
	REQUEST_BY_CUSTOMER,
	UNKNOWN
}

/*
 * Six authorization states, including PENDING_AUTHORIZATION and an UNKNOWN value.
 */
package billing2;

public enum AuthorizationStatus {
	AUTHORIZED,
	UNAUTHORIZED,
	PENDING_AUTHORIZATION,
	REVOKE,
	REFUSED,
	UNKNOWN
}

/*
 * Four request types: consistency, request, historic, or UNKNOWN.
 */
package billing2;

public enum RequestType {
	CONSISTENCY,
	REQUEST,
	HISTORIC,
	UNKNOWN
}

/*
 * Three result states: ERROR, OK and NONE.
 */
package billing2;

public enum ResultStatus {
	ERROR,
	OK,
	NONE
}

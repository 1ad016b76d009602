/*
 * Twelve payment brand constants, ending with UNKNOWN.
 */
package billing2;

public enum CardType {
	VISA,
	MASTERCARD,
	MAESTRO,
	AMERICAN_EXPRESS,
	DINERS,
	JCB,
	CARTASI,
	AURA,
	POSTEPAY,
	MYBANK,
	PAYPAL,
	UNKNOWN
}

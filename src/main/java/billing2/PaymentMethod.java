/*
 * Four payment methods: bank account, credit card, postal bill, or UNKNOWN.
 */
package billing2;

public enum PaymentMethod {
	BANK_ACCOUNT,
	CREDIT_CARD,
	POSTAL_BILL,
	UNKNOWN
}

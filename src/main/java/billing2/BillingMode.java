/*
 * Four billing modes: postal bill, paperless, bank account, or NONE.
 */
package billing2;

public enum BillingMode {
	POSTAL_BILL,
	PAPERLESS,
	BANK_ACCOUNT,
	NONE
}

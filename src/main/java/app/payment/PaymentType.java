/*
 * Fixed set of payment kinds, with NONE as an explicit value beside the other four.
 */
package app.payment;

public enum PaymentType {
    CREDIT_CARD, BANK_ACCOUNT, POSTAL_BILL, FINANCING, NONE
}

/*
 * Four plain constants, including a NONE value, with no attached data.
 */
package app.quanedex;

public enum PaymentAction {
    BILL_PAYMENT,
    PAYMENT_METHOD_CHANGE,
    PAYMENT_PROOF,
    NONE
}

/*
 * Four filter constants, ALL first, carrying no fields or methods.
 */
package app.quanedex;

public enum PaymentStatusFilter {
    ALL,
    PAID,
    TO_PAY,
    VERIFYING
}

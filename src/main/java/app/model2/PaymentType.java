/*
 * Three payment kinds; Contract maps its payment string onto these by exact name.
 */
package app.model2;

public enum PaymentType {
    PRE, POST, NONE,
}

/*
 * Five serializable payment states: to pay, paid, verifying, hidden, NONE.
 */
package billing2;

import java.io.Serializable;

public enum PaymentStatus implements Serializable {
	TO_PAY,
	PAID,
	VERIFYING,
	HIDDEN,
	NONE
}

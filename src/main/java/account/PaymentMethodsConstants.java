/*
 * Declares one non-null string constant, used as the payment methods fragment tag.
 */
package account;

import org.jetbrains.annotations.NotNull;

public final class PaymentMethodsConstants {

    @NotNull
    public static final String FRAGMENT_TAG = "PaymentMethodsListFrag";
}

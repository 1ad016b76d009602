package account;

import org.jetbrains.annotations.NotNull;

/**
 * Payment type args
 */
public final class PaymentTypeArgs {

    /**
     * Payment type args key
     */
    @NotNull public static final String PAYMENT_TYPE_KEY = "PAYMENT_TYPE";
}

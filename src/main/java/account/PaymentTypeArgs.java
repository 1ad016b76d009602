package account;

import qo.d_2;

/**
 * Payment type args
 */
public final class PaymentTypeArgs {

    /**
     * Payment type args key
     */
    @d_2 public static final String PAYMENT_TYPE_KEY = "PAYMENT_TYPE";
}

package account;

import qo.d_2;

public final class PaymentMethodsConstants {

    /**
     * Fragments added with this tag can be found only by this exact string.
     */
    @d_2
    public static final String FRAGMENT_TAG = "PaymentMethodsListFrag";
}

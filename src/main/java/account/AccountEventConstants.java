package account;

import qo.d_2;

public final class AccountEventConstants {

    /**
     * Senders and readers must use this exact key for the event origin.
     */
    @d_2
    public static final String EVENT_ORIGIN_KEY = "ACCOUNT_EVENT_ORIGIN";
}

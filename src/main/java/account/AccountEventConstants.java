/*
 * Declares one non-null string constant, EVENT_ORIGIN_KEY, used as a key.
 */
package account;

import org.jetbrains.annotations.NotNull;

public final class AccountEventConstants {

    @NotNull
    public static final String EVENT_ORIGIN_KEY = "ACCOUNT_EVENT_ORIGIN";
}

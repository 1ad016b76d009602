/*
 * Declares two non-null string constants for the account thank-you page: a model key and a
 * fragment tag.
 */
package account;

import org.jetbrains.annotations.NotNull;

public final class AccountThankYouConstants {

    @NotNull
    public static final String PAGE_MODEL_KEY = "ACCOUNT_THANK_YOU_PAGE_MODEL";

    @NotNull
    public static final String FRAGMENT_TAG = "AccountThankYouPageFrag";
}

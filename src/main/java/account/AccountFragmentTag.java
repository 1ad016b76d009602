package account;

import org.jetbrains.annotations.NotNull;

/**
 * Account fragment tag
 */
public final class AccountFragmentTag {

    /**
     * Account fragment tag
     */
    @NotNull
    public static final String TAG = "AccountFragment";
}

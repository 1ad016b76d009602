package account;

import qo.d_2;

/**
 * Account fragment tag
 */
public final class AccountFragmentTag {

    /**
     * Account fragment tag
     */
    @d_2
    public static final String TAG = "AccountFragment";
}

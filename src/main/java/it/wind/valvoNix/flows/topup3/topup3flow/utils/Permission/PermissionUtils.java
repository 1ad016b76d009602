package it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.ActivityCompat;

/**
 * Remembers which permissions the top-up screens have already asked for, so that a permission that
 * was asked and is no longer explained by the system (the user chose "never ask again") can be told
 * apart from one never asked.
 */
public final class PermissionUtils {

    private static final String PREFERENCES = "topup3_permissions";

    private PermissionUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Records that the permission has been asked for.
     */
    public static void setShouldShowStatus(Activity activity, String permission) {
        if (activity != null) {
            preferences(activity).edit().putBoolean(permission, true).apply();
        }
    }

    /**
     * True when the permission was asked before and the system no longer shows its request (the
     * user refused it for good).
     */
    public static boolean neverAskAgainSelected(Activity activity, String permission) {
        if (activity == null) {
            return false;
        }
        boolean asked = preferences(activity).getBoolean(permission, false);
        return asked && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}

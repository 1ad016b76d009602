package app.settings;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The network type of the default data subscription (a TelephonyManager.NETWORK_TYPE_* value), 0
 * when it cannot be read.
 */
public final class NetworkTypeResolver {

    private NetworkTypeResolver() {
    }

    public static int resolve(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        try {
            return telephony.getDataNetworkType();
        } catch (SecurityException e) {
            // READ_PHONE_STATE not granted.
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }
}

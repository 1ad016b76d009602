package it.wind.valvoNix.flows.topup3.topup3flow.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks shared by the top-up 3 screens: whether the device is online and whether a number has the
 * form of a mobile number. The screens build it with their context when they attach.
 */
public class Utils {

    private static Context sContext;

    public Utils(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * False while no screen has attached yet (no context to ask).
     */
    public static boolean isOnline() {
        if (sContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * A mobile number: digits only, starting with 3, between Globals._MIN_MOBILE_LENGTH and
     * Globals._MAX_MOBILE_LENGTH digits long.
     */
    public static boolean checkMsisdnFormat(String msisdn) {
        if (msisdn == null || msisdn.length() < Globals._MIN_MOBILE_LENGTH || msisdn.length() > Globals._MAX_MOBILE_LENGTH) {
            return false;
        }
        return msisdn.charAt(0) == '3' && msisdn.matches("[0-9]+");
    }
}

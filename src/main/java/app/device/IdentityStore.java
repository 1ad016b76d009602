/*
 * Reads the default mobile operator value from PhoneDataManager and stores it through the
 * PreferencesManager singleton as the user-data IMSI setting. loadId returns the stored value, and
 * isTrackingEnabled always returns false.
 */
package app.device;

import android.content.Context;

import app.settings3.PreferencesManager;

public abstract class IdentityStore {

    public static void saveId(final Context context) {
        PhoneDataManager phoneDataManager = new PhoneDataManager(context);
        String userDataImsi = phoneDataManager.getDefaultMobileOperator();


        PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
        preferencesManager.setUserDataImsi(userDataImsi);
    }

    public static String loadId(final Context context) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
        return preferencesManager.getUserDataImsi();
    }

    public static boolean isTrackingEnabled(Context context) {
        return false;
    }
}

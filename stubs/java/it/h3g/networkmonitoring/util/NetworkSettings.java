// Stand-in for the unserved network-monitoring SDK: whether collection may run, i.e. the user has
// granted consent and monitoring has been started or resumed (see Monitoring.execute).
package it.h3g.networkmonitoring.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class NetworkSettings {

    private NetworkSettings() {
    }

    public static boolean isEnabled(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("it.h3g.networkmonitoring", Context.MODE_PRIVATE);
        return prefs.getBoolean("consent", false) && prefs.getBoolean("running", false);
    }
}

// Stand-in for the unserved network-monitoring SDK: live signal readings for the app's network
// screens, from the platform's signal-strength updates (the level 0..4 under "signalStrengthBar").
package it.h3g.networkmonitoring;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import it.h3g.networkmonitoring.exposed.NetworkDataListener;

public class NetworkDataManager {

    public static final String SIGNAL_STRENGTH_BAR = "signalStrengthBar";

    private final TelephonyManager telephony;
    private PhoneStateListener phoneStateListener;

    public NetworkDataManager(Context context) {
        telephony = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Starts the readings; the mode is the reading kind the app asks for (1: signal). */
    @SuppressWarnings("deprecation")
    public void setNetworkDataListener(final NetworkDataListener listener, int mode) {
        removeNetworkDataListener();
        if (telephony == null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                Bundle data = new Bundle();
                data.putInt(SIGNAL_STRENGTH_BAR, signalStrength.getLevel());
                listener.onNetworkData(data);
            }
        };
        telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @SuppressWarnings("deprecation")
    public void removeNetworkDataListener() {
        if (telephony != null && phoneStateListener != null) {
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;
    }
}

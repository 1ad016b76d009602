/*
 * Posts or refreshes a single debug notification with the latest network code and signal level. It
 * does this only when the preferences say the debug settings file is the settings source.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.settings3.PreferencesManager;
import it.wind.valvoNix.R;

/**
 * The network-monitoring notification: with the debug settings loaded, an ongoing low-priority
 * notification shows the network state and signal strength of the last sample.
 */
public final class NotificationHelper {

    public static final String CHANNEL_ID = "NETWORK_MONITORING";
    public static final int NOTIFICATION_ID = 7301;

    private NotificationHelper() {
    }

    public static void updateNetworkInfo(Context context, int networkState, int signalStrength) {
        if (!PreferencesManager.getInstance(context).isDebugSettingsFileSource()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The channel is created on first use; later calls find it and skip the creation.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Network monitoring", NotificationManager.IMPORTANCE_LOW));
        }
        // Reusing NOTIFICATION_ID replaces the previous notification, so only one is on screen.
        // For example, state 4 and signal 3 read "network 4, signal 3". It is ongoing, so the user
        // cannot swipe it away.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_app)
                .setContentTitle("Network monitoring")
                .setContentText("network " + networkState + ", signal " + signalStrength)
                .setOngoing(true)
                .build());
    }
}

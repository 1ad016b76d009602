// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.chat.eime): hears that the user dismissed a chat or campaign notification and drops it from the notification centre.
package it.midetra.chat.eime.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.midetra.adam.wrapper.domain.AdamWrapper;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_CANCELLED = "notification_cancelled";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_CANCELLED.equals(intent.getAction()) && intent.hasExtra("notificationId")) {
            AdamWrapper.getInstance(context.getApplicationContext()).deleteNotification(intent.getIntExtra("notificationId", 0));
        }
    }
}

// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): shows a campaign notification when its start date comes.
package it.midetra.pushcampsdk.services.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.notification.PushcampNotification;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String messageId = intent.getStringExtra(Pushcamp.NOTIFICATION_ID);
        if (messageId == null || Pushcamp.getInstance().getInbox() == null) {
            return;
        }
        for (PushcampNotification notification : Pushcamp.getInstance().getInbox().getNotifications()) {
            if (notification.getContent() != null && messageId.equals(notification.getContent().getMessageId())) {
                Pushcamp.getInstance().showNotification(notification);
                return;
            }
        }
    }
}

// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): builds and shows the campaign notifications and tells the SDK's listeners (the notification centre).
package it.midetra.pushcampsdk.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.PushcampNotificationEventsListener;
import it.midetra.pushcampsdk.domain.notification.PushcampNotification;
import it.midetra.pushcampsdk.domain.notification.contents.Content;
import it.midetra.pushcampsdk.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.events.Observer;

import java.util.List;

public class PushNotificationManager {
    private static final PushNotificationManager INSTANCE = new PushNotificationManager();

    public static PushNotificationManager getInstance() {
        return INSTANCE;
    }

    /** A notification of the channel named after the app, with the campaign's texts and image. */
    public NotificationCompat.Builder createNotificationBuilder(Context context, String channelId, String messageId, String title,
                                                               String message, Bitmap largeIcon, List<Content.Button> buttons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        return builder;
    }

    /** Shows the notification under an id of its own and tells the listeners. */
    public void show(NotificationCompat.Builder builder, final PushcampNotification notification) {
        if (builder == null) {
            return;
        }
        String messageId = notification.getContent() == null ? null : notification.getContent().getMessageId();
        int id = messageId != null ? messageId.hashCode() : (int) System.currentTimeMillis();
        notification.setNotificationId(id);
        ((NotificationManager) Android.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
        Pushcamp.getInstance().getPushcampNotificationEventsObserver().fire(new Observer.Fireable<PushcampNotificationEventsListener>() {
            @Override
            public void onFire(PushcampNotificationEventsListener listener) {
                listener.onNotificationShown(notification);
            }
        });
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): shows the chat pushes as notifications of their conversation and tells the listeners (the notification centre).
package it.midetra.talk.eime.core.modules.generic.protocols.push.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.events.Observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EIMeNotificationManager {
    public static final String NOTIFICATION_ADDRESS_KEY = "NOTIFICATION_ADDRESS_KEY";
    public static final String CHANNEL_ID = "EIME_CHAT";

    private static final EIMeNotificationManager INSTANCE = new EIMeNotificationManager();

    private final NotificationModel notificationModel = new NotificationModel();
    private final Observer<EIMeNotificationEventsListener> eimeNotificationEventsObserver = new Observer<>();
    /** The notification shown for each conversation address. */
    private final Map<String, Integer> shown = new HashMap<>();

    public static EIMeNotificationManager getInstance() {
        return INSTANCE;
    }

    public NotificationModel getNotificationModel() {
        return notificationModel;
    }

    public Observer<EIMeNotificationEventsListener> getEimeNotificationEventsObserver() {
        return eimeNotificationEventsObserver;
    }

    /** Creates the notification channel of the chat. */
    public void init() {
        Context context = Android.getContext();
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** A chat push: data names the conversation ("address"), its title and text. */
    public void onPushReceived(Context context, Map<String, String> data) {
        String address = data.get("address");
        if (address == null) {
            return;
        }
        init();
        int id = address.hashCode();
        final PushNotification notification = new PushNotification(id, address, data.get("title"), data.get("body"));
        if (notificationModel.getNotificationCallback() != null) {
            notificationModel.getNotificationCallback().onNotification(notification);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(notification.getResIcon() != 0 ? notification.getResIcon() : android.R.drawable.stat_notify_chat)
                .setLargeIcon(notification.getLargeIcon())
                .setColor(notification.getColor())
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBigText())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBigText()))
                .setContentIntent(notification.getContentIntent())
                .setDeleteIntent(notification.getDeleteIntent())
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
        shown.put(address, id);
        eimeNotificationEventsObserver.fire(new Observer.Fireable<EIMeNotificationEventsListener>() {
            @Override
            public void onFire(EIMeNotificationEventsListener listener) {
                listener.onNotificationShown(notification);
            }
        });
    }

    /** Removes every chat notification from the status bar. */
    public void cancelNotifications() {
        Iterator<String> addresses = shown.keySet().iterator();
        while (addresses.hasNext()) {
            cancel(shown.get(addresses.next()));
            addresses.remove();
        }
    }

    /** Removes the notification of one conversation. */
    public void cancelNotifications(String address) {
        Integer id = shown.remove(address);
        if (id != null) {
            cancel(id);
        }
    }

    private void cancel(int id) {
        Context context = Android.getContext();
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }
}

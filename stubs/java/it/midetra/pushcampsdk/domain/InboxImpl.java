// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): turns the pushes of the campaign server into notifications, keeps them (when asked) and tells the listeners.
package it.midetra.pushcampsdk.domain;

import android.content.Context;

import it.midetra.pushcampsdk.domain.notification.NotificationMessage;
import it.midetra.pushcampsdk.domain.notification.PushcampNotification;
import it.midetra.talk.eime.core.foundations.events.Observer;

import java.util.ArrayList;
import java.util.List;

public class InboxImpl implements Inbox, InboxReceiver {
    private final Context context;
    private final Observer<InboxEventsListener> observable = new Observer<>();
    private final List<PushcampNotification> notifications = new ArrayList<>();
    private boolean storeData = true;

    public InboxImpl(Context context) {
        this.context = context;
    }

    public Observer<InboxEventsListener> getObservable() {
        return observable;
    }

    public void setStoreData(boolean storeData) {
        this.storeData = storeData;
    }

    @Override
    public synchronized List<PushcampNotification> getNotifications() {
        return new ArrayList<>(notifications);
    }

    public synchronized void removeAll() {
        notifications.clear();
    }

    /** A push with campaign content becomes a notification; any push is reported. */
    @Override
    public void onPushNotificationReceived(final NotificationMessage message) {
        observable.fire(listener -> listener.onNotificationReceived(message));
        final PushcampNotification notification = PushcampNotification.from(message);
        if (notification == null) {
            return;
        }
        if (storeData) {
            synchronized (this) {
                notifications.add(notification);
            }
        }
        observable.fire(listener -> listener.onPushcampNotificationReceived(notification));
    }
}

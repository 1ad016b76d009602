// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): how chat notifications are shown: the module's callback that dresses each one, and whether the SDK shows them itself.
package it.midetra.talk.eime.core.modules.generic.protocols.push.firebase;

public class NotificationModel {
    /** Dresses a notification (icon, colour, intents) before it is shown. */
    public interface NotificationCallback {
        void onNotification(PushNotification notification);
    }

    private NotificationCallback notificationCallback;
    private boolean manageLocalNotification = true;

    public NotificationCallback getNotificationCallback() {
        return notificationCallback;
    }

    public void setNotificationCallback(NotificationCallback notificationCallback) {
        this.notificationCallback = notificationCallback;
    }

    public boolean isManageLocalNotification() {
        return manageLocalNotification;
    }

    public void setManageLocalNotification(boolean manageLocalNotification) {
        this.manageLocalNotification = manageLocalNotification;
    }
}

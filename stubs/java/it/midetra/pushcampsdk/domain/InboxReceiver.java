// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): receives the pushes of the SDK.
package it.midetra.pushcampsdk.domain;

import it.midetra.pushcampsdk.domain.notification.NotificationMessage;

public interface InboxReceiver {
    void onPushNotificationReceived(NotificationMessage message);
}

// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): told of the pushes the inbox receives.
package it.midetra.pushcampsdk.domain;

import it.midetra.pushcampsdk.domain.notification.NotificationMessage;
import it.midetra.pushcampsdk.domain.notification.PushcampNotification;
import it.midetra.talk.eime.core.foundations.events.Observer;

public interface InboxEventsListener extends Observer.Listener {
    void onNotificationReceived(NotificationMessage notificationMessage);

    void onPushcampNotificationReceived(PushcampNotification pushcampNotification);
}

// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): told of every campaign notification shown.
package it.midetra.pushcampsdk.domain;

import it.midetra.pushcampsdk.domain.notification.PushcampNotification;
import it.midetra.talk.eime.core.foundations.events.Observer;

public interface PushcampNotificationEventsListener extends Observer.Listener {
    void onNotificationShown(PushcampNotification notification);
}

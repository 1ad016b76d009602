// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the campaign notifications received.
package it.midetra.pushcampsdk.domain;

import it.midetra.pushcampsdk.domain.notification.PushcampNotification;

import java.util.List;

public interface Inbox {
    List<PushcampNotification> getNotifications();
}

// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): a campaign notification: its content and the id it is shown under.
package it.midetra.pushcampsdk.domain.notification;

import it.midetra.pushcampsdk.domain.notification.contents.Content;
import it.midetra.talk.eime.core.foundations.helpers.json.GsonManager;

import java.util.Map;

public class PushcampNotification {
    private final Content content;
    private int notificationId;

    public PushcampNotification(Content content) {
        this.content = content;
    }

    /** The notification a push carries in its "content" field (JSON); null for pushes of others. */
    public static PushcampNotification from(NotificationMessage message) {
        Map<String, String> data = message.getData();
        String json = data == null ? null : data.get("content");
        if (json == null) {
            return null;
        }
        return new PushcampNotification(GsonManager.getInstance().getGson().fromJson(json, Content.class));
    }

    public Content getContent() {
        return content;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}

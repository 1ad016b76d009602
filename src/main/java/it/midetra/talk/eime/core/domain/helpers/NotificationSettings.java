/*
 * Per-channel notification state: the channel address, the message text, a boxed Integer
 * notification id, and a clearable list of message server ids.
 */
package it.midetra.talk.eime.core.domain.helpers;

import java.util.List;

public interface NotificationSettings
{
    String getChannelAddressNotification();

    void setChannelAddressNotification(String channelAddressNotification);

    String getMessageNotification();

    void setMessageNotification(String messageNotification);

    Integer getNotificationId();

    void setNotificationId(Integer notificationId);

    void addMessageServerId(String serverId);

    List<String> getListMessagesServerId();

    void clearListMessagesServerId();
}

/*
 * Eagerly created singleton that forwards load, save and delete of notification settings, keyed by
 * channel address, to the NotificationSettingsDAOImpl singleton and returns its results unchanged.
 */
package it.midetra.talk.eime.core.domain.helpers;

import it.midetra.talk.eime.core.modules.generic.dao.realm.dao.NotificationSettingsDAOImpl;

public class NotificationSettingsManager
{
    private static final NotificationSettingsManager instance = new NotificationSettingsManager();

    public static NotificationSettingsManager getInstance()
    {
        return instance;
    }

    public Boolean deleteNotificationSettings(String channelAddress)
    {
        // The Boolean result is whatever the DAO reports for the delete; no checks or conversion
        // happen here.
        return NotificationSettingsDAOImpl.getInstance().delete(channelAddress);
    }

    public NotificationSettings loadNotificationSettings(String channelAddress)
    {
        return NotificationSettingsDAOImpl.getInstance().load(channelAddress);
    }

    public Boolean saveNotificationSettings(NotificationSettings notificationSettings)
    {
        return NotificationSettingsDAOImpl.getInstance().save(notificationSettings);
    }
}

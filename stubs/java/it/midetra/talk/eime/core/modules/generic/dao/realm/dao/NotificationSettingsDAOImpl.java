// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the notification settings of each conversation, kept in memory (Realm's native library does not load on the JVM).
package it.midetra.talk.eime.core.modules.generic.dao.realm.dao;

import it.midetra.talk.eime.core.domain.helpers.NotificationSettings;

import java.util.HashMap;
import java.util.Map;

public class NotificationSettingsDAOImpl {
    private static final NotificationSettingsDAOImpl INSTANCE = new NotificationSettingsDAOImpl();
    private final Map<String, NotificationSettings> settings = new HashMap<>();

    public static NotificationSettingsDAOImpl getInstance() {
        return INSTANCE;
    }

    public synchronized Boolean delete(String channelAddress) {
        return settings.remove(channelAddress) != null;
    }

    public synchronized NotificationSettings load(String channelAddress) {
        return settings.get(channelAddress);
    }

    public synchronized Boolean save(NotificationSettings notificationSettings) {
        settings.put(notificationSettings.getChannelAddressNotification(), notificationSettings);
        return true;
    }
}

// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): makes the SDK's stores. The encrypted SQLite database of the SDK (SQLCipher) needs a native library that does
// not load on the JVM, so the stores keep their rows in memory, with the settings in the app's preferences.
package it.midetra.pushcampsdk.domain.storage;

import android.content.Context;
import android.content.SharedPreferences;

import it.midetra.pushcampsdk.domain.NewsConfig;
import it.midetra.pushcampsdk.domain.storage.entities.DeviceInfoEntity;
import it.midetra.pushcampsdk.domain.storage.entities.InboxEntity;
import it.midetra.pushcampsdk.domain.storage.entities.NewsConfigEntity;
import it.midetra.pushcampsdk.domain.storage.entities.NewsDetailsEntity;
import it.midetra.pushcampsdk.domain.storage.entities.NewsStandardEntity;
import it.midetra.pushcampsdk.domain.storage.entities.SettingsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StorageFactory {
    public static Storage createStorage(Context context) {
        return new MemoryStorage(context);
    }

    private static class MemoryStorage implements Storage {
        private final SettingsEntity settings;
        private final DeviceInfoEntity deviceInfo = new MemoryDeviceInfo();
        private final NewsConfigEntity newsConfig = new MemoryNewsConfig();
        private final NewsDetailsEntity newsDetails = new MemoryNewsDetails();
        private final NewsStandardEntity newsStandard = new MemoryNewsStandard();
        private final InboxEntity inbox = new InboxEntity() {
            @Override
            public void removeAll() {
            }
        };

        MemoryStorage(Context context) {
            settings = new PreferencesSettings(context.getSharedPreferences("pushcamp_settings", Context.MODE_PRIVATE));
        }

        @Override
        public SettingsEntity getSettingsEntity() {
            return settings;
        }

        @Override
        public DeviceInfoEntity getDeviceInfoEntity() {
            return deviceInfo;
        }

        @Override
        public NewsConfigEntity getNewsConfigEntity() {
            return newsConfig;
        }

        @Override
        public NewsDetailsEntity getNewsDetailsEntity() {
            return newsDetails;
        }

        @Override
        public NewsStandardEntity getNewsStandardEntity() {
            return newsStandard;
        }

        @Override
        public InboxEntity getInboxEntity() {
            return inbox;
        }
    }

    private static class PreferencesSettings implements SettingsEntity {
        private final SharedPreferences preferences;

        PreferencesSettings(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public void add(String key, Object value) {
            SharedPreferences.Editor editor = preferences.edit();
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, value == null ? null : value.toString());
            }
            editor.apply();
        }

        @Override
        public boolean exists(String key) {
            return preferences.contains(key);
        }

        @Override
        public Object get(String key) {
            return preferences.getAll().get(key);
        }

        @Override
        public String getString(String key) {
            Object value = get(key);
            return value == null ? null : value.toString();
        }

        @Override
        public boolean delete(String key) {
            boolean present = preferences.contains(key);
            preferences.edit().remove(key).apply();
            return present;
        }

        @Override
        public void removeAll(List<String> keptKeys, List<String> keptPrefixes) {
            SharedPreferences.Editor editor = preferences.edit();
            for (String key : preferences.getAll().keySet()) {
                boolean kept = keptKeys != null && keptKeys.contains(key);
                if (!kept && keptPrefixes != null) {
                    for (String prefix : keptPrefixes) {
                        kept |= key.startsWith(prefix);
                    }
                }
                if (!kept) {
                    editor.remove(key);
                }
            }
            editor.apply();
        }
    }

    private static class MemoryDeviceInfo implements DeviceInfoEntity {
        private final HashMap<String, String> values = new HashMap<>();

        @Override
        public synchronized void add(String key, String value) {
            values.put(key, value);
        }

        @Override
        public synchronized String getString(String key) {
            return values.get(key);
        }

        @Override
        public synchronized HashMap<String, String> getAll() {
            return new HashMap<>(values);
        }

        @Override
        public synchronized void removeAll() {
            values.clear();
        }
    }

    private static class MemoryNewsStandard implements NewsStandardEntity {
        private final Map<String, String> rows = new HashMap<>();

        @Override
        public synchronized void add(String msisdn, String data) {
            rows.put(msisdn, data);
        }

        @Override
        public synchronized boolean delete(String msisdn) {
            return rows.remove(msisdn) != null;
        }

        @Override
        public synchronized boolean exists(String msisdn) {
            return rows.containsKey(msisdn);
        }

        @Override
        public synchronized String get(String msisdn) {
            return rows.get(msisdn);
        }

        @Override
        public synchronized void removeAll() {
            rows.clear();
        }
    }

    private static class MemoryNewsDetails implements NewsDetailsEntity {
        private final Map<String, String> rows = new HashMap<>();

        @Override
        public synchronized void add(String newsId, String data) {
            rows.put(newsId, data);
        }

        @Override
        public synchronized boolean exists(String newsId) {
            return rows.containsKey(newsId);
        }

        @Override
        public synchronized HashMap<String, String> get(String newsId) {
            HashMap<String, String> row = new HashMap<>();
            if (rows.containsKey(newsId)) {
                row.put("news_id", newsId);
                row.put("data", rows.get(newsId));
            }
            return row;
        }

        @Override
        public synchronized void removeAll() {
            rows.clear();
        }
    }

    private static class MemoryNewsConfig implements NewsConfigEntity {
        private final Map<String, NewsConfig> rows = new LinkedHashMap<>();

        private static String key(String msisdn, String newsId) {
            return msisdn + "|" + newsId;
        }

        @Override
        public synchronized void add(String msisdn, String newsId, boolean read, boolean newsSection, boolean offersSection,
                                     boolean bannerDashboard, boolean bannerOffers, boolean badge, boolean landing) {
            NewsConfig config = new NewsConfig();
            config.setMsisdn(msisdn);
            config.setNewsId(newsId);
            config.setRead(read);
            config.setNewsSection(newsSection);
            config.setOffersSection(offersSection);
            config.setBannerDashboard(bannerDashboard);
            config.setBannerOffers(bannerOffers);
            config.setBadge(badge);
            config.setLanding(landing);
            rows.put(key(msisdn, newsId), config);
        }

        @Override
        public synchronized boolean delete(String msisdn, String newsId) {
            return rows.remove(key(msisdn, newsId)) != null;
        }

        @Override
        public synchronized boolean exists(String msisdn, String newsId) {
            return rows.containsKey(key(msisdn, newsId));
        }

        @Override
        public synchronized List<NewsConfig> getAll(String msisdn) {
            List<NewsConfig> result = new ArrayList<>();
            for (NewsConfig config : rows.values()) {
                if (config.getMsisdn() != null && config.getMsisdn().equals(msisdn)) {
                    result.add(config);
                }
            }
            return result;
        }

        @Override
        public synchronized void removeAll() {
            rows.clear();
        }
    }
}

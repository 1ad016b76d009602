package app.cache;

import androidx.annotation.Nullable;

/**
 * The default TTL is 6 × 3,600,000 = 21,600,000 ms, which fits in an int.
 */
public interface CacheStore {

    //6 hours
    int DEFAULT_TTL_MS = 6 * 3600000;

    int SHORT_TTL_MS = 30 * 1000;   //30 seconds

    /**
     * Stored in place of an expiry timestamp, so an entry with this value never expires.
     */
    long NO_TTL = -1L;

    /**
     * Entries under this key stay in storage after they expire.
     */
    String UPDATE_TOKEN_KEY = "updateToken";

    String TRAFFIC_SUMMARY_KEY = "TRAFFIC_SUMMARY";
    String APP_CONFIG_CACHE_KEY = "APP_CONFIG_CACHE";

    //get object or null if not exists or expired
    @Nullable
    Object get(String key, Class resultType);
    //put object without expiry
    void put(String key, Object result);
    //put object with time to live in +ve milliseconds
    void put(String key, Object result, long ttl);
    //get object or null if not exists, ignoring expiry date
    @Nullable
    Object getIgnoringExpiry(String key, Class resultType);
    //get stored time to live TTL value
    int getTimeToLive();
    //remove object by key
    void remove(String key);
    //clear cache
    void clear();
}

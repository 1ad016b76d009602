/*
 * Persists cache entries through a DataRepository, storing each value with an absolute expiry time
 * in epoch milliseconds, or NO_TTL for entries that never expire. Reads turn the entry's stored
 * JSON back into an object of the requested type with Gson. get drops entries past their expiry,
 * while getIgnoringExpiry returns them regardless. Within this class the constructor's timeToLive
 * is read only by getTimeToLive, and put takes its own ttl on each call.
 */
package app.cache;

import androidx.annotation.Nullable;

import app.plan.Logger;
import app.storage.DataRepository;

import com.google.gson.Gson;

import java.util.Date;

public class RepositoryCacheStore implements CacheStore {

    public final int timeToLive;
    public final DataRepository windRepository;

    /**
     * Reports DEFAULT_TTL_MS, six hours, as the time to live.
     */
    public RepositoryCacheStore(DataRepository windRepository) {
        this.windRepository = windRepository;
        timeToLive = CacheStore.DEFAULT_TTL_MS;
    }

    public RepositoryCacheStore(DataRepository windRepository, int timeToLive) {
        this.windRepository = windRepository;
        this.timeToLive = timeToLive;
    }

    @Nullable
    @Override
    public Object get(String cacheKey, Class resultType) {

        try {

            Gson gson = new Gson();
            Date now = new Date();
            app.config.CacheEntry cacheEntry = windRepository.getCache(cacheKey);
            if (cacheEntry != null) {
                final app.cache.Cache localCacheEntry;
                localCacheEntry = new app.cache.Cache(cacheEntry.getTimeToLive(),
                        gson.fromJson(cacheEntry.getJsonCache(), resultType)
                );

                //is it still in date?
                if (localCacheEntry.getTimeToLive() == NO_TTL || now.getTime() <= localCacheEntry.getTimeToLive()) {
                    // The stored number is an expiry instant, not a duration: an entry put at time
                    // T with ttl 30000 is returned up to T+30000 inclusive and treated as expired
                    // from T+30001.
                    return localCacheEntry.getValue();
                }
                //out of date - remove if not updateToken
                if (!cacheKey.equals(UPDATE_TOKEN_KEY)) {
                    // Expired entries are deleted, so the next get finds nothing; the update token
                    // is kept, so getIgnoringExpiry can still read it after it expires.
                    remove(cacheKey);
                    windRepository.removeCache(cacheKey);
                }
            }
        } catch (Throwable e) {
            // Any failure, including a Gson parse error or a repository exception, is logged and
            // ends in the null below, the same result as a missing key.
            Logger.shared.debugThrowable("exception for key " + cacheKey, "CACHE", e);
        }
        return null;
    }

    @Override
    public void put(String cacheKey, Object result, long ttl) {

        //existing -> remove before update
        if (windRepository.getCache(cacheKey) != null) {
            // Clears any old entry first, so putCache below starts from no entry for this key.
            remove(cacheKey);
        }

        //create cache entry
        Date now = new Date();
        // NO_TTL passes through unchanged; any other ttl becomes now plus ttl, e.g. ttl 30000 at
        // epoch ms 1000 gives 31000.
        long liveUntil = (ttl == NO_TTL) ? NO_TTL : ttl + now.getTime();
        windRepository.putCache(cacheKey, result, liveUntil);
    }

    @Nullable
    @Override
    public Object getIgnoringExpiry(String cacheKey, Class resultType) {
        try {
            Gson gson = new Gson();

            app.config.CacheEntry cacheEntry = windRepository.getCache(cacheKey);
            if (cacheEntry != null) {
                final app.cache.Cache localCacheEntry;
                localCacheEntry = new app.cache.Cache(cacheEntry.getTimeToLive(),
                        gson.fromJson(cacheEntry.getJsonCache(), resultType)
                );

                // Returns the value even when its expiry has passed, and never deletes the entry.
                return localCacheEntry.getValue();
            }

        } catch (Throwable e) {
            Logger.shared.debugThrowable("exception for key " + cacheKey, "CACHE", e);
        }
        return null;
    }

    @Override
    public void put(String key, Object result) {
        //no expiry
        put(key, result, NO_TTL);
    }

    @Override
    public int getTimeToLive() {
        return timeToLive;
    }

    @Override
    public void remove(String key) {
        windRepository.removeCache(key);
    }

    @Override
    public void clear() {
        // Empties the cache through the repository's clearSessionData rather than removing keys
        // one by one.
        windRepository.clearSessionData();
    }
}

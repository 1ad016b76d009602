package it.wind.valvoNix.windmanager.cache;

import android.util.LruCache;

import app.cache.Cache;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Implementazione di {@link CacheOrchestrator}
 */
public class CacheOrchestratorImpl implements CacheOrchestrator {

    //dimensione massima della LruCache
    private static final int DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;

    private LruCache<String, Cache> cacheMap;


    public CacheOrchestratorImpl() {
        // LruCache is created directly, so each entry counts as size 1: the limit is 10,485,760
        // entries, not bytes.
        this.cacheMap = new LruCache<>(DEFAULT_CACHE_SIZE);
    }

    /**
     * Rimuove tutto il contenuto della cache
     */
    @Override
    public void clearCache() {
        cacheMap.evictAll();
    }

    /**
     * Rimuove un elemento in base alla chiave
     *
     * @param key chiave dell'elemento in cache
     */
    @Override
    public void removeValue(String key) {
        if (cacheMap.get(key) != null) {
            cacheMap.remove(key);
        }
    }

    /**
     * Controlla se la cache è valida e recupera quell'elemnto
     *
     * @param key chiave dell'elemento cercato
     * @return null se scaduto altrimenti ritorna l'elemento cercato
     */
    @Nullable
    @Override
    public Object retrieveValue(String key) {
        Date now = new Date();
        if (cacheMap.get(key) != null) {
            // An entry is valid up to and including its expiry millisecond; an expired one is
            // dropped only when it is read.
            if (now.getTime() <= cacheMap.get(key).getTimeToLive()) {
                return cacheMap.get(key).getValue();
            } else {
                cacheMap.remove(key);
            }
        }
        return null;
    }

    /**
     * Metodo generico che salva l'elemento in cache
     *
     * @param key      chiave dell'oggetto
     * @param value    propriamente detto ossia l'oggetto
     * @param duration durata in ms di vita in cache
     */
    @Override
    public void storeValue(String key, Object value, long duration) {
        Date now = new Date();
        // Stores an absolute expiry: saved at 1,000 ms with a duration of 300, it stays readable
        // until 1,300 ms.
        Cache cache = new Cache(now.getTime() + duration, value);
        cacheMap.put(key, cache);
    }

}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one shared object per key, made on first request by the given instantiator.
package it.midetra.talk.eime.core.foundations.caching;

import java.util.HashMap;
import java.util.Map;

public class Cache<K, V> {
    private final Map<K, V> objects = new HashMap<>();

    /** Returns the object kept under key; without one, makes it with instantiator (null: none is made). */
    public synchronized V acquire(K key, InstantiatorInterface<? extends V> instantiator) throws InstantiationException {
        V value = objects.get(key);
        if (value == null && instantiator != null) {
            value = instantiator.create();
            if (value != null) {
                objects.put(key, value);
            }
        }
        return value;
    }

    public synchronized void release(K key) {
        objects.remove(key);
    }

    public synchronized V pick(K key) {
        return objects.get(key);
    }
}

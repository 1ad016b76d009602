// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): maps a class (a message or channel class) to the class that renders it; a subclass uses its nearest mapped ancestor.
package it.midetra.talk.eime.presentation;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClassMap<K, V> {
    private final Map<Class<? extends K>, Class<? extends V>> classes = new LinkedHashMap<>();

    public void add(Class<? extends K> key, Class<? extends V> value) {
        classes.put(key, value);
    }

    public void remove(Class<? extends K> key) {
        classes.remove(key);
    }

    public Class<? extends V> get(Class<?> key) {
        for (Class<?> c = key; c != null; c = c.getSuperclass()) {
            Class<? extends V> value = classes.get(c);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}

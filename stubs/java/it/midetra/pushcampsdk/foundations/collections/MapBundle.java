// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): a bundle kept in a map.
package it.midetra.pushcampsdk.foundations.collections;

import java.util.HashMap;
import java.util.Map;

public class MapBundle implements Bundle {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public void set(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Object get(String key) {
        return values.get(key);
    }
}

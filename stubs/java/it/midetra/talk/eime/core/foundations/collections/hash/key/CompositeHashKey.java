// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a key made of several keys; the parts after the first are its lower-priority keys.
package it.midetra.talk.eime.core.foundations.collections.hash.key;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompositeHashKey extends HashKey {
    private final List<HashKey> keys;

    private CompositeHashKey(List<HashKey> keys) {
        this.keys = keys;
    }

    public static CompositeHashKey key(HashKey[] keys) {
        return new CompositeHashKey(new ArrayList<>(Arrays.asList(keys)));
    }

    public List<HashKey> getLowerPriorityKeys() {
        return keys.size() > 1 ? keys.subList(1, keys.size()) : new ArrayList<HashKey>();
    }

    @Override
    public String getKey() {
        StringBuilder builder = new StringBuilder();
        for (HashKey key : keys) {
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append(key.getKey());
        }
        return builder.toString();
    }
}

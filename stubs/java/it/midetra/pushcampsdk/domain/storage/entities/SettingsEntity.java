// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the SDK's named settings.
package it.midetra.pushcampsdk.domain.storage.entities;

import java.util.List;

public interface SettingsEntity {
    /** Stores a text, number or flag under the key. */
    void add(String key, Object value);

    boolean exists(String key);

    Object get(String key);

    String getString(String key);

    boolean delete(String key);

    /** Removes every setting but the kept keys and the keys starting with a kept prefix. */
    void removeAll(List<String> keptKeys, List<String> keptPrefixes);
}

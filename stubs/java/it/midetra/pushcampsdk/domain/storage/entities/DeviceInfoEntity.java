// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the device information last sent to the server.
package it.midetra.pushcampsdk.domain.storage.entities;

import java.util.HashMap;

public interface DeviceInfoEntity {
    void add(String key, String value);

    String getString(String key);

    HashMap<String, String> getAll();

    void removeAll();
}

// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the details of each news, as JSON.
package it.midetra.pushcampsdk.domain.storage.entities;

import java.util.HashMap;

public interface NewsDetailsEntity {
    void add(String newsId, String data);

    boolean exists(String newsId);

    HashMap<String, String> get(String newsId);

    void removeAll();
}

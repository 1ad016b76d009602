// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): remembers, per line, whether the assistant's screen-name change was notified.
package it.midetra.talk.eime.core.modules.generic.dao.realm.dao;

import it.midetra.talk.eime.core.modules.generic.dao.realm.dao.models.WillScreenNameUpdatesModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WillScreenNameUpdatesDAO {
    private final Map<String, WillScreenNameUpdatesModel> models = new LinkedHashMap<>();

    public synchronized void save(WillScreenNameUpdatesModel model) {
        models.put(model.getMsisdn(), model);
    }

    /** The lines whose change was not notified yet. */
    public synchronized List<String> loadUnCompletedMsisdns() {
        List<String> msisdns = new ArrayList<>();
        for (WillScreenNameUpdatesModel model : models.values()) {
            if (model.getStatus() != WillScreenNameUpdatesModel.Status.notified) {
                msisdns.add(model.getMsisdn());
            }
        }
        return msisdns;
    }

    public synchronized void clear() {
        models.clear();
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): base of the Realm-backed DAOs.
package it.midetra.talk.eime.core.services.device.dao;

import it.midetra.talk.eime.core.modules.generic.dao.realm.RealmManager;

public abstract class AbstractDAO {
    protected static final String TAG = "EIMeDAO";
    protected final RealmManager realmManager = new RealmManager();
}

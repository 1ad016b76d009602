// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what one Realm operation works on: the Realm, the rows it touched and the value it returns.
package it.midetra.talk.eime.core.modules.generic.dao.realm;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;

public class RealmContext {
    private final Realm realm;
    private final List<RealmObject> realmObjectList = new ArrayList<>();
    private Object returnedValue;

    public RealmContext(Realm realm) {
        this.realm = realm;
    }

    public Realm getRealm() {
        return realm;
    }

    public List<RealmObject> getRealmObjectList() {
        return realmObjectList;
    }

    public Object getReturnedValue() {
        return returnedValue;
    }

    public void setReturnedValue(Object returnedValue) {
        this.returnedValue = returnedValue;
    }
}

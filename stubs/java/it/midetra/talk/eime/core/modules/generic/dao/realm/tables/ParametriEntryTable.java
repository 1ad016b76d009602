// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the Realm row of one parameter of an assistant use case.
package it.midetra.talk.eime.core.modules.generic.dao.realm.tables;

import io.realm.RealmObject;

public class ParametriEntryTable extends RealmObject {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

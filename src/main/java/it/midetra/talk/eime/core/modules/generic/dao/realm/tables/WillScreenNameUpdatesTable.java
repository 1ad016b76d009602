/*
 * Stores one status string per msisdn in Realm, since msisdn is the primary key. A later write for
 * the same msisdn has to replace the existing row rather than add a second one.
 */
package it.midetra.talk.eime.core.modules.generic.dao.realm.tables;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WillScreenNameUpdatesTable extends RealmObject {

    @PrimaryKey
    private String msisdn;
    private String status;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public WillScreenNameUpdatesTable() {

    }

    public WillScreenNameUpdatesTable(String msisdn, String status){
        this.msisdn = msisdn;
        this.status = status;
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one line's screen-name update and whether it was notified.
package it.midetra.talk.eime.core.modules.generic.dao.realm.dao.models;

public class WillScreenNameUpdatesModel {
    public enum Status {
        pending, notified
    }

    private final String msisdn;
    private final Status status;

    public WillScreenNameUpdatesModel(String msisdn, Status status) {
        this.msisdn = msisdn;
        this.status = status;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public Status getStatus() {
        return status;
    }
}

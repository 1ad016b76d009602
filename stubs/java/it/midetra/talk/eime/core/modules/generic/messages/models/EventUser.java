// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one participant of an event and whether they take part.
package it.midetra.talk.eime.core.modules.generic.messages.models;

public class EventUser {
    private String jid;
    private String name;
    private Boolean participation;

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public Boolean getParticipation() {
        return participation;
    }
}

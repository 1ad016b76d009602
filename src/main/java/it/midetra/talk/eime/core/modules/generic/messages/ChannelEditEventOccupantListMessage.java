/*
 * Carries the new occupant list of an event, identified by a jid, as a persistent channel message
 * keyed by TYPE. It follows the same pattern as the configuration message. A short constructor
 * sets only the jid and occupants, while a long one also passes envelope values to
 * MutableChannelMessage.
 */
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;
import it.midetra.talk.eime.core.modules.generic.messages.models.EventUser;

import java.util.Date;

public class ChannelEditEventOccupantListMessage extends MutableChannelMessage {
    public static final String TYPE = "event_change_occupants";
    private MessageType type = new MessageTypeImpl<>(TYPE, ChannelEditEventOccupantListMessage.class);
    private String jid;
    private EventUser[] occupants;


    /**
     * After the instanceof check, equality is left entirely to the superclass, so the jid and
     * occupants never affect the result.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ChannelEditEventOccupantListMessage) {
            ChannelEditEventOccupantListMessage message = (ChannelEditEventOccupantListMessage) o;
            return super.equals(o);
        } else
            return false;
    }

    /**
     * Takes the array as given, without copying or null checks.
     */
    public ChannelEditEventOccupantListMessage(String jid, EventUser[] occupants) {
        this.jid = jid;
        this.occupants = occupants;
    }

    public ChannelEditEventOccupantListMessage(String id, String from, String to, Channel source, Channel target, Date creationDate, Date updateDate, MessageProperties properties, String adamCode, String jid, EventUser[] occupants) {
        super(id, from, to, source, target, creationDate, updateDate, properties, adamCode);
        this.jid = jid;
        this.occupants = occupants;
    }

    /**
     * The copy is built from the short constructor. It shares the occupants array with this
     * message and carries no envelope values.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelEditEventOccupantListMessage(jid, occupants);
    }

    public String getJid() {
        return jid;
    }

    public EventUser[] getOccupants() {
        return occupants;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    /**
     * Marks the message as non-volatile, like the configuration message.
     */
    @Override
    public Boolean isVolatile() {
        return false;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setOccupants(EventUser[] occupants) {
        this.occupants = occupants;
    }
}

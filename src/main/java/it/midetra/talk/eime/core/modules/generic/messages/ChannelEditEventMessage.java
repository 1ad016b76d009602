/*
 * Carries a change to an event's configuration as a persistent channel message keyed by TYPE. The
 * change covers occupants, start and end, room name, subject, event type, location, the two member
 * permission flags and the label. One constructor fills only these event fields. The other also
 * hands the envelope values (id, sender, recipient, source and target channels, dates, properties
 * and code) to MutableChannelMessage. Every event field has a plain getter and setter; type has a
 * getter only and is fixed when the instance is built.
 */
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;
import it.midetra.talk.eime.core.modules.generic.messages.models.EventUser;
import it.midetra.talk.eime.core.modules.generic.messages.models.Location;

import java.util.Date;

public class ChannelEditEventMessage extends MutableChannelMessage {
    /**
     * Key paired with this class in the MessageTypeImpl that getType returns; the sibling
     * occupant-list and participation messages use different keys.
     */
    public static final String TYPE = "event_change_configuration";
    /**
     * Built per instance rather than held statically, and no setter replaces it, so getType always
     * returns the same object for a given message.
     */
    private MessageType type = new MessageTypeImpl<>(TYPE, ChannelEditEventMessage.class);
    private String jid;
    /**
     * Held by reference everywhere: the constructors, getter, setter and cloneMessage all pass the
     * same array along, so changes to its elements show up in every holder.
     */
    private EventUser[] occupants;
    /**
     * Start and end dates stay plain strings; nothing here parses them or checks that the end
     * follows the start.
     */
    private String startDate;
    private String endDate;
    private String roomname;
    private String subject;
    private String eventType;
    private Location location;
    private boolean membersCanInvite;
    private boolean membersCanChat;
    private String label;

    /**
     * A null or another class fails the instanceof test and gives false. Otherwise the result is
     * decided wholly by the superclass comparison, so none of the event fields declared here, such
     * as subject or location, take part.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ChannelEditEventMessage) {
            ChannelEditEventMessage message = (ChannelEditEventMessage) o;
            return super.equals(o);
        } else
            return false;
    }

    /**
     * Sets only the event fields and passes no envelope values, so the envelope is whatever the
     * no-argument MutableChannelMessage constructor leaves. No argument is checked for null.
     */
    public ChannelEditEventMessage(String jid, EventUser[] occupants, String startDate, String endDate, String roomname,
                                   String subject, String eventType, Location location, boolean membersCanInvite, boolean membersCanChat, String label) {
        this.jid = jid;
        this.label = label;
        this.occupants = occupants;
        this.startDate = startDate;
        this.endDate = endDate;
        this.roomname = roomname;
        this.subject = subject;
        this.eventType = eventType;
        this.location = location;
        this.membersCanInvite = membersCanInvite;
        this.membersCanChat = membersCanChat;
    }

    /**
     * Used when the envelope is already known: the first nine arguments go to the superclass
     * before any event field is assigned.
     */
    public ChannelEditEventMessage(String id, String from, String to, Channel source, Channel target, Date creationDate,
                                   Date updateDate, MessageProperties properties, String adamCode, String jid, EventUser[] occupants, String startDate, String endDate,
                                   String roomname, String subject, String eventType, Location location, boolean membersCanInvite, boolean membersCanChat, String label) {
        super(id, from, to, source, target, creationDate, updateDate, properties, adamCode);
        this.jid = jid;
        this.label = label;
        this.occupants = occupants;
        this.startDate = startDate;
        this.endDate = endDate;
        this.roomname = roomname;
        this.subject = subject;
        this.eventType = eventType;
        this.location = location;
        this.membersCanInvite = membersCanInvite;
        this.membersCanChat = membersCanChat;
    }


    /**
     * The copy comes from the short constructor, so it holds the event fields but no envelope
     * values. The occupants array and the location object are shared with this message rather than
     * duplicated.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelEditEventMessage(jid, occupants, startDate, endDate, roomname, subject, eventType, location, membersCanInvite, membersCanChat, label);
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEventType() {
        return eventType;
    }

    public String getJid() {
        return jid;
    }

    public String getLabel() {
        return label;
    }

    public Location getLocation() {
        return location;
    }

    public EventUser[] getOccupants() {
        return occupants;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    public boolean isMembersCanChat() {
        return membersCanChat;
    }

    public boolean isMembersCanInvite() {
        return membersCanInvite;
    }

    /**
     * Reports false, as the event, file and HTML messages here do; only ChannelGenericMessage
     * reports true.
     */
    @Override
    public Boolean isVolatile() {
        return false;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMembersCanChat(boolean membersCanChat) {
        this.membersCanChat = membersCanChat;
    }

    public void setMembersCanInvite(boolean membersCanInvite) {
        this.membersCanInvite = membersCanInvite;
    }

    public void setOccupants(EventUser[] occupants) {
        this.occupants = occupants;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}

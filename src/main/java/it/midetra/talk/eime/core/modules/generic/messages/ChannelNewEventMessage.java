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

/**
 * New event message type.
 *
 */
public class ChannelNewEventMessage extends MutableChannelMessage {
    /**
     * The message type.
     */
    public static final String TYPE = "event_creation",
            PUBLIC = "public", PRIVATE = "private";

    /**
     * The type is created per instance and pairs the TYPE string with this class.
     */
    private MessageType type = new MessageTypeImpl<ChannelNewEventMessage>(TYPE, ChannelNewEventMessage.class);

    /**
     * Parameters of an event.
     */
    private String jid, label, start_date, end_date, roomname, subject, event_type;
    /**
     * Start and end dates are kept as the strings passed in; this class never parses them.
     */
    private Location location;
    private EventUser[] occupants;
    private boolean members_can_invite, members_can_chat;

    /**
     * ChannelNewEventMessage constructor.
     *
     * @param jid
     * @param participants
     * @param startDate
     * @param endDate
     * @param roomName
     * @param subject
     * @param eventType
     * @param location
     * @param eventLabel
     * @param membersCanInvite
     * @param membersCanChat
     */
    public ChannelNewEventMessage(String jid, EventUser[] participants, String startDate, String endDate, String roomName, String subject, String eventType, Location location, String eventLabel, boolean membersCanInvite, boolean membersCanChat) {
        // The participants array and the location are kept by reference, so later changes to them
        // by the caller show through this message.
        this.jid = jid;
        label = eventLabel;
        occupants = participants;
        start_date = startDate;
        end_date = endDate;
        roomname = roomName;
        this.subject = subject;
        event_type = eventType;
        this.location = location;
        members_can_invite = membersCanInvite;
        members_can_chat = membersCanChat;
    }

    /**
     * ChannelNewEventMessage constructor.
     *
     * @param id
     * @param threadId
     * @param body
     * @param from
     * @param to
     * @param timestamp
     * @param properties
     * @param jsonData
     */
    public ChannelNewEventMessage(String id, String threadId, String body, Channel from, Channel to, Date timestamp, Date updated, MessageProperties properties, String jsonData, String jid, EventUser[] participants, String startDate, String endDate, String roomName, String subject, String eventType, Location location, String eventLabel, boolean membersCanInvite, boolean membersCanChat) {
        // The base fields, including jsonData, go to the superclass; the event fields are set the
        // same way as in the short constructor.
        super(id, threadId, body, from, to, timestamp, updated, properties, jsonData);
        this.jid = jid;
        label = eventLabel;
        occupants = participants;
        start_date = startDate;
        end_date = endDate;
        roomname = roomName;
        this.subject = subject;
        event_type = eventType;
        this.location = location;
        members_can_invite = membersCanInvite;
        members_can_chat = membersCanChat;
    }

    /**
     * Method to clone the channel message.
     *
     * @return
     */
    @Override
    public ChannelMessage cloneMessage() {
        // The copy shares the occupants array and the location object with this message. It uses
        // the short constructor, so the base fields are not carried over.
        return new ChannelNewEventMessage(jid, occupants, start_date, end_date, roomname, subject, event_type, location, label, members_can_invite, members_can_chat);
    }

    /**
     * Getter of the end date.
     *
     * @return
     */
    public String getEndDate() {
        return end_date;
    }

    /**
     * Getter of the event type.
     *
     * @return
     */
    public String getEventType() {
        return event_type;
    }

    /**
     * Getter of the jid.
     *
     * @return
     */
    public String getJid() {
        return jid;
    }

    /**
     * Getter of the label.
     *
     * @return
     */
    public String getLabel() {
        return label;
    }

    /**
     * Getter of the location.
     *
     * @return
     */
    public Location getLocation() {
        return location;
    }

    /**
     * Getter of the occupants.
     *
     * @return
     */
    public EventUser[] getOccupants() {
        // The held array itself is returned, so writes to its elements change this message.
        return occupants;
    }

    /**
     * Getter of the room name.
     *
     * @return
     */
    public String getRoomname() {
        return roomname;
    }

    /**
     * Getter of the start date.
     *
     * @return
     */
    public String getStartDate() {
        return start_date;
    }

    /**
     * Getter of the subject.
     *
     * @return
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Getter of the channel message type.
     *
     * @return
     */
    @Override
    public MessageType getType() {
        return type;
    }

    /**
     * Checks if the members can chat.
     *
     * @return
     */
    public boolean isMembersCanChat() {
        return members_can_chat;
    }

    /**
     * Checks if the members can invite.
     *
     * @return
     */
    public boolean isMembersCanInvite() {
        return members_can_invite;
    }

    /**
     * Checks if the channel message is volatile.
     *
     * @return
     */
    @Override
    public Boolean isVolatile() {
        return Boolean.FALSE;
    }

    /**
     * Setter of the end date.
     *
     * @param endDate
     */
    public void setEndDate(String endDate) {
        end_date = endDate;
    }

    /**
     * Setter of the event type.
     *
     * @param eventType
     */
    public void setEventType(String eventType) {
        event_type = eventType;
    }

    /**
     * Setter of the jid.
     *
     * @param jid
     */
    public void setJid(String jid) {
        this.jid = jid;
    }

    /**
     * Setter of the label.
     *
     * @param eventLabel
     */
    public void setLabel(String eventLabel) {
        label = eventLabel;
    }

    /**
     * Setter of the location.
     *
     * @param location
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Setter of the membersCanChat.
     *
     * @param membersCanChat
     */
    public void setMembersCanChat(boolean membersCanChat) {
        members_can_chat = membersCanChat;
    }

    /**
     * Setter of the membersCanInvite.
     *
     * @param membersCanInvite
     */
    public void setMembersCanInvite(boolean membersCanInvite) {
        members_can_invite = membersCanInvite;
    }

    /**
     * Setter of the occupants.
     *
     * @param participants
     */
    public void setOccupants(EventUser[] participants) {
        occupants = participants;
    }

    /**
     * Setter of the room name.
     *
     * @param roomName
     */
    public void setRoomname(String roomName) {
        roomname = roomName;
    }

    /**
     * Setter of the start date.
     *
     * @param startDate
     */
    public void setStartDate(String startDate) {
        start_date = startDate;
    }

    /**
     * Setter of the subject.
     *
     * @param subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Method to check if a message is equal to another one.
     *
     * @param obj
     * @return
     */
    public boolean equals(Object obj) {
        boolean res = false;
        if (obj == null || !(obj instanceof ChannelNewEventMessage))
            return false;
        ChannelNewEventMessage mex = (ChannelNewEventMessage) obj;
        // The result depends only on super.equals; the event fields and the cast mex are not
        // consulted.
        if (super.equals(obj))
            res = true;
        return res;
    }
}

package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;

import java.util.HashMap;

/**
 * Info group message type.
 *
 */
public class ChannelInfoGroupMessage extends MutableChannelMessage {
    /**
     * The type of the message.
     */
    public static final String TYPE = "chat_" + "info_group";

    /**
     * The type is created per instance and pairs the TYPE string with this class.
     */
    private MessageType type = new MessageTypeImpl<ChannelInfoGroupMessage>(TYPE, ChannelInfoGroupMessage.class);

    /**
     * The information type of the info group message.
     */
    public static enum InfoGroupType {CREATE_GROUP, ADD_MEMBER, REMOVE_MEMBER, NEW_ADMIN, CHANGE_SUBJECT, CHANGE_AVATAR, EVENT_CONFIGURATION_CHANGED};

    /**
     * It indicates if is a channel owner or a simple member.
     */
    public static enum AffiliationType {OWNER, MEMBER, NONE};

    /**
     * The information type of the message.
     */
    private InfoGroupType infoType;

    /**
     * The channel sender of the message.
     */
    private Channel from;

    /**
     * The channel receiver of the message.
     */
    private Channel to;

    /**
     * The text, room name and avatar path of the message, and the affiliations
     * of the participants.
     */
    private String text, roomName, avatar;
    private HashMap<String, AffiliationType> affiliations;

    /**
     * ChannelInfoGroupMessage constructor
     *
     * @param infoType
     * @param from
     * @param to
     * @param text
     */
    public ChannelInfoGroupMessage(InfoGroupType infoType, Channel from, Channel to, String text) {
        // This constructor leaves affiliations, roomName and avatar null.
        this.infoType = infoType;
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /**
     * This constructor fills only the group fields; infoType, from, to and text stay null.
     */
    public ChannelInfoGroupMessage(HashMap<String, AffiliationType> affiliations, String roomName, String avatar) {
        this.roomName = roomName;
        this.avatar = avatar;
        this.affiliations = affiliations;
    }

    /**
     * Clones the ChannelInfoGroupMessage.
     *
     * @return
     */
    @Override
    public ChannelMessage cloneMessage() {
        // The copy carries infoType, from, to, text, roomName, avatar and affiliations.
        ChannelInfoGroupMessage clone = new ChannelInfoGroupMessage(infoType, from, to, text);
        clone.roomName = roomName;
        clone.avatar = avatar;
        clone.affiliations = affiliations == null ? null : new HashMap<String, AffiliationType>(affiliations);
        return clone;
    }

    /**
     * Getter of the affiliations.
     * @return
     */
    public HashMap<String, AffiliationType> getAffiliations() {
        // The held map itself is returned, so changes made by the caller are seen by this message.
        return affiliations;
    }

    /**
     * Getter of the avatar path.
     *
     * @return
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * Getter of the from object.
     *
     * @return
     */
    public Channel getFrom() {
        return from;
    }

    /**
     * Getter of the information type.
     *
     * @return
     */
    public InfoGroupType getInfoType() {
        return infoType;
    }

    /**
     * Getter of the roomName.
     * @return
     */
    public String getRoomName() {
        return roomName;
    }

    /**
     * Getter of the text.
     *
     * @return
     */
    public String getText() {
        return text;
    }

    /**
     * Getter of the to object.
     *
     * @return
     */
    public Channel getTo() {
        return to;
    }

    /**
     * Getter of the type of the message.
     *
     * @return
     */
    @Override
    public MessageType getType() {
        return type;
    }

    /**
     * Checks if the message is volatile.
     *
     * @return
     */
    @Override
    public Boolean isVolatile() {
        return Boolean.FALSE;
    }

    /**
     * Setter of the from object.
     *
     * @param from
     */
    public void setFrom(Channel from) {
        this.from = from;
    }

    /**
     * Setter of the infoType.
     *
     * @param infoType
     */
    public void setInfoType(InfoGroupType infoType) {
        this.infoType = infoType;
    }

    /**
     * Setter of the text.
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Setter of the to object.
     *
     * @param to
     */
    public void setTo(Channel to) {
        this.to = to;
    }

    /**
     * Method to check if a message is equal to another one.
     *
     * @param obj
     * @return
     */
    public boolean equals(Object obj) {
        boolean res = false;
        if (obj == null || !(obj instanceof ChannelInfoGroupMessage))
            return false;
        ChannelInfoGroupMessage mex = (ChannelInfoGroupMessage) obj;
        // Text, room name, avatar and affiliations take no part in equality; only the base fields,
        // infoType, from and to are compared.
        if (super.equals(obj) && DataChecker.equals(infoType, mex.getInfoType()) && DataChecker.equals(from, mex.getFrom()) && DataChecker.equals(to, mex.getTo()))
            res = true;
        return res;
    }
}

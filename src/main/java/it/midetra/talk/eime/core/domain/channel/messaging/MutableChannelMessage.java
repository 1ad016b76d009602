package it.midetra.talk.eime.core.domain.channel.messaging;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;

import java.util.Date;

/**
 * Represents a communication (message) sent through a {@link Channel}.
 * This message can be modified (see {@link ChannelMessage} if you don't want this behavior).
 *
 * @param <T> {@link DataPayload} associated type.
 */
public abstract class MutableChannelMessage<T extends DataPayload> extends ChannelMessageImpl {

    /**
     * Constructs an instance of the MutableChannelMessage.
     *
     * @param data the data associated.
     */
    public MutableChannelMessage(final DataPayload data) {
        // Any DataPayload is accepted and passed on as the message data, whatever T is declared
        // as.
        super(data);
    }

    /**
     * Constructs an instance of the MutableChannelMessage.
     */
    public MutableChannelMessage() {
        super();
    }

    /**
     * Constructs an instance of the MutableChannelMessage specifying also if it may trigger a push or not.
     *
     * @param identifier  the message identifier.
     * @param serverId    the message identifier used on the server.
     * @param archivedId  the archive identifier.
     * @param channel     the associated channel.
     * @param sender the message sender.
     * @param receiveDate the message received date.
     * @param sendDate    the message sent date.
     * @param properties  the message properties.
     * @param action      the message action.
     * @param apiToken    the message apiToken.
     * @param canSendPush determines if the message may trigger a push or not.
     */
    public MutableChannelMessage(String identifier, String serverId, String archivedId, Channel channel, Channel sender, Date receiveDate, Date sendDate, MessageProperties properties, String action, String apiToken, boolean canSendPush) {
        // The caller decides whether push is allowed. The shorter constructor below always allows
        // it and leaves apiToken null.
        super(identifier, serverId, archivedId, channel, sender, receiveDate, sendDate, properties, action, apiToken, canSendPush);
    }

    /**
     * Constructs an instance of the MutableChannelMessage.
     *
     * @param identifier  the message identifier.
     * @param serverId    the message identifier used on the server.
     * @param archivedId  the archive identifier.
     * @param channel     the associated channel.
     * @param sender the message sender.
     * @param receiveDate the message received date.
     * @param sendDate    the message sent date.
     * @param properties  the message properties.
     * @param action      the message action.
     */
    public MutableChannelMessage(final String identifier, final String serverId, final String archivedId, final Channel channel, final Channel sender,
                                 final Date receiveDate, final Date sendDate, final MessageProperties properties, final String action) {
        super(identifier, serverId, archivedId, channel, sender, receiveDate, sendDate, properties, action);
    }

    /**
     * Every setter writes the field directly. It does not check for null, copy the value or notify
     * any listener.
     */
    @Override
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    @Override
    public void setArchivedId(String archiveId) {
        this.archivedId = archiveId;
    }

    @Override
    public void setCanSendPush(boolean canSendPush) {
        this.canSendPush = canSendPush;
    }

    @Override
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void setDataPayload(DataPayload data) {
        this.data = data;
    }

    @Override
    public void setIdentifier(String identifier) {
        // The identifier takes part in equals, so changing it changes which messages this one
        // compares equal to.
        this.identifier = identifier;
    }

    @Override
    public void setProperties(MessageProperties properties) {
        // The properties object is stored by reference. Later changes made through it are seen by
        // every message holding the same instance.
        this.properties = properties;
    }

    @Override
    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    @Override
    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    @Override
    public void setSender(Channel sender) {
        this.sender = sender;
    }

    @Override
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

}

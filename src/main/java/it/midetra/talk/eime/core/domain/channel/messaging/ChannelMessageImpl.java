package it.midetra.talk.eime.core.domain.channel.messaging;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;
import it.midetra.talk.eime.core.foundations.helpers.Utils;

import java.util.Date;

/**
 * Represents a communication sent through a {@link Channel}.
 *
 * @param <T> {@link DataPayload} associated type.
 */
public abstract class ChannelMessageImpl<T extends DataPayload> implements ChannelMessage {

    /**
     * The raw string payload is kept apart from the typed data. setPayload is the only setter
     * defined in this class, so it exists on every subclass, while all other setters come from
     * subclasses.
     */
    protected String        payload;
    protected String        identifier;
    protected MessageProperties properties;
    protected boolean           canSendPush;
    protected T                 data;

    protected String  serverId;
    protected String  archivedId;
    protected Channel channel;
    protected Channel sender;
    protected Date    receiveDate;
    protected Date    sendDate;
    protected String  action;
    protected String  apiToken;


    /**
     * Constructs an instance of the ChannelMessageImpl.
     *
     */
    public ChannelMessageImpl() {
        // Both data-less and data-carrying constructors generate a fresh identifier, start with
        // all-UNDEFINED properties and allow push. A message built this way never has a null
        // identifier or properties.
        this.identifier = Utils.generatePrimaryKey();
        this.properties = new MessageProperties();
        this.canSendPush = true;
    }

    /**
     * Constructs an instance of the ChannelMessageImpl.
     *
     * @param data the data associated.
     */
    public ChannelMessageImpl(final T data) {
        this.data = data;
        this.identifier = Utils.generatePrimaryKey();
        this.properties = new MessageProperties();
        this.canSendPush = true;
    }

    /**
     * Constructs an instance of the ChannelMessageImpl.
     *
     * @param identifier   the message identifier.
     * @param serverId     the message identifier used on the server.
     * @param archivedId   the archive identifier.
     * @param channel      the associated channel.
     * @param sender       the message sender.
     * @param receiveDate  the message received date.
     * @param sendDate     the message sent date.
     * @param properties   the message properties.
     * @param action       the message action.
     * @param apiToken     the message apiToken.
     * @param canSendPush  determines if the message must trigger a push notification.
     */
    public ChannelMessageImpl(final String identifier, final String serverId, final String archivedId, final Channel channel, final Channel sender,
                              final Date receiveDate, final Date sendDate, final MessageProperties properties, final String action, final String apiToken,
                              final boolean canSendPush) {
        // Values are stored as given: no identifier is generated and no default properties are
        // created, so a null identifier or properties stays null.
        this.identifier  = identifier;
        this.serverId    = serverId;
        this.archivedId  = archivedId;
        this.channel     = channel;
        this.sender      = sender;
        this.receiveDate = receiveDate;
        this.sendDate    = sendDate;
        this.properties  = properties;
        this.action      = action;
        this.apiToken    = apiToken;
        this.canSendPush = canSendPush;
    }

    /**
     * Constructs an instance of the ChannelMessageImpl.
     *
     * @param identifier   the message identifier.
     * @param serverId     the message identifier used on the server.
     * @param archivedId   the archive identifier.
     * @param channel      the associated channel.
     * @param sender       the message sender.
     * @param receiveDate  the message received date.
     * @param sendDate     the message sent date.
     * @param properties   the message properties.
     * @param action       the message action.
     */
    public ChannelMessageImpl(final String identifier, final String serverId, final String archivedId, final Channel channel, final Channel sender,
                              final Date receiveDate, final Date sendDate, final MessageProperties properties, final String action) {
        this.identifier  = identifier;
        this.serverId    = serverId;
        this.archivedId  = archivedId;
        this.channel     = channel;
        this.sender      = sender;
        this.receiveDate = receiveDate;
        this.sendDate    = sendDate;
        this.properties  = properties;
        this.action      = action;
        // Without an apiToken argument the token is null and push stays enabled, the same push
        // default as the other constructors.
        this.apiToken    = null;
        this.canSendPush = true;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        // Equality covers identifier, server and archive ids, channel, sender, both dates,
        // properties and type. Payload, data, action, apiToken and the push flag are ignored, so
        // messages differing only there are equal.
        if (obj != null && obj instanceof ChannelMessageImpl) {
            final ChannelMessageImpl other = (ChannelMessageImpl) obj;

            final boolean identifierCheck  = DataChecker.equals(this.identifier, other.getIdentifier());
            final boolean serverIdCheck    = DataChecker.equals(this.serverId, other.getServerId());
            final boolean archivedIdCheck  = DataChecker.equals(this.archivedId, other.getArchivedId());
            final boolean channelCheck     = DataChecker.equals(this.channel, other.getChannel());
            final boolean senderCheck      = DataChecker.equals(this.sender, other.getSender());
            final boolean receiveDateCheck = DataChecker.equals(this.receiveDate, other.getReceiveDate());
            final boolean sendDateCheck    = DataChecker.equals(this.sendDate, other.getSendDate());
            final boolean propertiesCheck  = DataChecker.equals(this.properties, other.getProperties());
            // The type comes from the subclass's getType(), so two messages with identical fields
            // but different types are not equal.
            final boolean typeCheck        = DataChecker.equals(this.getType(), other.getType());

            result = identifierCheck && serverIdCheck && archivedIdCheck && channelCheck && senderCheck && receiveDateCheck && sendDateCheck && propertiesCheck && typeCheck;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Built only from fields compared in equals whose own hashCode is known to match equals.
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (serverId != null ? serverId.hashCode() : 0);
        result = 31 * result + (archivedId != null ? archivedId.hashCode() : 0);
        result = 31 * result + (receiveDate != null ? receiveDate.hashCode() : 0);
        result = 31 * result + (sendDate != null ? sendDate.hashCode() : 0);
        return result;
    }

    @Override
    public Boolean canSendPush() {
        return canSendPush;
    }

    @Override
    public abstract ChannelMessage cloneMessage();

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getApiToken() {
        return apiToken;
    }

    @Override
    public String getArchivedId() {
        return archivedId;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public T getDataPayload() {
        return data;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    @Override
    public MessageProperties getProperties() {
        return properties;
    }

    @Override
    public Date getReceiveDate() {
        return receiveDate;
    }

    @Override
    public Date getSendDate() {
        return sendDate;
    }

    @Override
    public Channel getSender() {
        return sender;
    }

    @Override
    public String getServerId() {
        return serverId;
    }

    @Override
    public abstract MessageType getType();

    @Override
    public void setPayload(String payload) {
        this.payload = payload;
    }
}

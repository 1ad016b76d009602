package it.midetra.talk.eime.core.domain.channel.messaging;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.DomainClass;
import it.midetra.talk.eime.core.domain.channel.Channel;

import java.util.Date;

/**
 * Represents a communication (message) sent through a {@link Channel}.
 *
 * @param <T> {@link DataPayload} associated type.
 */
public interface ChannelMessage<T extends DataPayload> extends DomainClass {

    /**
     * Defines if this message must generate a push notification.
     *
     * @return true if the message is a push, false otherwise.
     */
    Boolean canSendPush();

    /**
     * @return a cloned instance of the ChannelMessage.
     */
    ChannelMessage cloneMessage();

    /**
     * @return the action associated to this message.
     */
    String getAction();

    /**
     * @return the API token reference associated to this message.
     */
    String getApiToken();

    /**
     * @return the archive ID of this message.
     */
    String getArchivedId();

    /**
     * @return the channel from or to which this message is sent.
     */
    Channel getChannel();

    /**
     * @return the data payload of the message.
     */
    T getDataPayload();

    /**
     * @return the identifier of the message.
     */
    String getIdentifier();

    /**
     * @return the payload of the message. It can be <b>NULL</b>.
     */
    String getPayload();

    /**
     * @return the {@link MessageProperties} of the message.
     */
    MessageProperties getProperties();

    /**
     * @return the receive date of the message.
     */
    Date getReceiveDate();

    /**
     * @return the send date of the message.
     */
    Date getSendDate();

    /**
     * @return the sender of the message.
     */
    Channel getSender();

    /**
     * @return the "server" identifier of the message.
     */
    String getServerId();

    /**
     * @return the type of the current Message
     */
    MessageType getType();

    /**
     * Defines if this message must be temporary.
     *
     * @return true if the message is a temporary message, false otherwise.
     */
    Boolean isVolatile();

    /**
     * Sets the action associated to this message.
     *
     * @param action the action represented by this message.
     */
    void setAction(String action);

    /**
     * Sets the API token reference associated to this message.
     *
     * @param apiToken the API token reference related to this message.
     */
    void setApiToken(String apiToken);

    /**
     * Sets the archive ID of this message.
     *
     * @param archiveId the archive ID.
     */
    void setArchivedId(String archiveId);

    /**
     * Sets if the current message may generate a push notification.
     *
     * @param canSendPush true if the message must generate a push, false otherwise.
     */
    void setCanSendPush(boolean canSendPush);

    /**
     * Sets the channel related to the current message.
     *
     * @param receiver the channel instance to set.
     */
    void setChannel(Channel receiver);

    /**
     * Sets the payload associated to this message.
     *
     * @param data the payload to set.
     */
    void setDataPayload(T data);

    /**
     * Sets the identifier used to identify the message.
     *
     * @param identifier the identifier to set.
     */
    void setIdentifier(String identifier);

    /**
     * Sets the raw payload associated to this message.
     *
     * @param payload the raw payload to set.
     */
    void setPayload(String payload);

    /**
     * Sets the properties associated to this message.
     *
     * @param properties the message properties to set.
     */
    void setProperties(MessageProperties properties);

    /**
     * Sets the receive date of the message.
     *
     * @param receiveDate the date to set.
     */
    void setReceiveDate(Date receiveDate);

    /**
     * Sets the send date of the message.
     *
     * @param sendDate the date to set.
     */
    void setSendDate(Date sendDate);

    /**
     * Sets the sender of the message.
     *
     * @param sender the sender instance to set.
     */
    void setSender(Channel sender);

    /**
     * Sets the server identifier of the message.
     *
     * @param serverId the identifier to set.
     */
    void setServerId(String serverId);

}

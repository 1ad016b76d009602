/*
 * Defines a channel message that carries a list of msisdn strings under the fixed TYPE key, built
 * on MutableChannelMessage. It can be constructed from the list alone, from the list plus a
 * DataPayload, or from the full set of header fields, which go to the superclass. After that,
 * getMsisdns and setMsisdns read and replace the same stored reference.
 */
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;

import java.util.Date;
import java.util.List;

/**
 * Message of type "zaltevel_refresh" carrying a list of msisdns. The list is stored by
 * reference, so later changes by the caller show through getMsisdns.
 */
public class ZalteVelRefreshMessage<T extends DataPayload> extends MutableChannelMessage {

    public static final String TYPE = "zaltevel_refresh";

    /**
     * Each instance creates its own MessageTypeImpl that pairs TYPE with this class, and getType
     * hands back that object.
     */
    private MessageType type = new MessageTypeImpl(TYPE, ZalteVelRefreshMessage.class);

    private List<String> msisdns;

    public ZalteVelRefreshMessage(List<String> msisdns) {
        this.msisdns = msisdns;
    }

    /**
     * Once the other object is confirmed to be this class, the superclass decides equality.
     * msisdns plays no part, so two messages holding different lists can still compare equal.
     */
    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof ZalteVelRefreshMessage) {

            return super.equals(anObject);

        } else
            return false;
    }

    /**
     * The payload goes to the superclass constructor first, and only then is the list stored.
     */
    public ZalteVelRefreshMessage(List<String> msisdns, T data) {
        super(data);
        this.msisdns = msisdns;
    }

    public ZalteVelRefreshMessage(String id, String from, String to, Channel providingChannel, Channel consumingChannel, Date sentDate, Date deliveredDate, MessageProperties properties, String body, List<String> msisdns) {
        super(id, from, to, providingChannel, consumingChannel, sentDate, deliveredDate, properties, body);

        this.msisdns = msisdns;
    }

    /**
     * The copy receives this message's list instance and nothing else. Its other fields are
     * whatever the one-argument constructor leaves them as.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new ZalteVelRefreshMessage(this.msisdns);
    }

    public List<String> getMsisdns() {
        return msisdns;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    /**
     * A fixed false, so every refresh message reports itself as non-volatile.
     */
    @Override
    public Boolean isVolatile() {
        return false;
    }

    public void setMsisdns(List<String> msisdns) {
        this.msisdns = msisdns;
    }
}

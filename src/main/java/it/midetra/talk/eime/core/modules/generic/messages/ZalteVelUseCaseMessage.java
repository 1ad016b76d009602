/*
 * Defines a channel message that carries a list of use-case models under the fixed TYPE key, built
 * on MutableChannelMessage. The list can arrive alone, with a DataPayload handed to the
 * superclass, or alongside the full header fields (id, sender, recipient, channels, dates,
 * properties and body). getUsecases and setUsecases then work on the stored reference directly,
 * and cloneMessage passes that same reference on.
 */
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;
import it.midetra.talk.eime.core.modules.generic.messages.models.ZalteVelUseCaseMessageModel;

import java.util.Date;
import java.util.List;

/**
 * Message of type "zaltevel_usecases" carrying a list of use-case models. The list is kept by
 * reference and is not copied, so edits made through getUsecases or by the caller change this
 * message.
 */
public class ZalteVelUseCaseMessage<T extends DataPayload> extends MutableChannelMessage {

    public static final String TYPE = "zaltevel_usecases";

    /**
     * A per-instance MessageTypeImpl that ties TYPE to this class; getType returns it without any
     * change.
     */
    private MessageType type = new MessageTypeImpl(TYPE, ZalteVelUseCaseMessage.class);

    private List<ZalteVelUseCaseMessageModel> usecases;

    public ZalteVelUseCaseMessage(List<ZalteVelUseCaseMessageModel> usecases) {
        this.usecases = usecases;
    }

    /**
     * Only the class check and the superclass comparison count here. The usecases list is never
     * compared, so messages that differ only in their use cases are equal.
     */
    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof ZalteVelUseCaseMessage) {

            return super.equals(anObject);

        } else
            return false;
    }

    /**
     * The superclass receives the payload before the list is assigned.
     */
    public ZalteVelUseCaseMessage(List<ZalteVelUseCaseMessageModel> usecases, T data) {
        super(data);
        this.usecases = usecases;
    }

    public ZalteVelUseCaseMessage(String id, String from, String to, Channel providingChannel, Channel consumingChannel, Date sentDate, Date deliveredDate, MessageProperties properties, String body, List<ZalteVelUseCaseMessageModel> usecases) {
        super(id, from, to, providingChannel, consumingChannel, sentDate, deliveredDate, properties, body);

        this.usecases = usecases;
    }

    /**
     * The clone is built from the list alone. Both messages then share one list, and no header
     * field or payload is carried over by this call.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new ZalteVelUseCaseMessage(this.usecases);
    }

    @Override
    public MessageType getType() {
        return type;
    }

    public List<ZalteVelUseCaseMessageModel> getUsecases() {
        return usecases;
    }

    /**
     * Always false: use-case messages are never marked volatile.
     */
    @Override
    public Boolean isVolatile() {
        return false;
    }

    public void setUsecases(List<ZalteVelUseCaseMessageModel> usecases) {
        this.usecases = usecases;
    }
}

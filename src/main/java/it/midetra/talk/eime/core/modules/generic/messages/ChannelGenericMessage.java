/*
 * Wraps an arbitrary model object of type T as a volatile channel message keyed chat_generic. The
 * envelope constructor hands its values to MutableChannelMessage and then throws
 * IllegalArgumentException if the model is null. The one-argument constructor accepts a null
 * model. The model has no setter, so it is fixed once the message is built.
 */
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;

import java.util.Date;

public class ChannelGenericMessage<T> extends MutableChannelMessage {
    public static final String TYPE = "chat_generic";
    private MessageType type = new MessageTypeImpl<>(TYPE, ChannelGenericMessage.class);
    private T model;

    public ChannelGenericMessage(T model) {
        this.model = model;
    }

    /**
     * The null check runs after the superclass call, because a super call must come first in a
     * Java constructor.
     */
    public ChannelGenericMessage(String id, String from, String to, Channel source, Channel target, Date creationDate, Date updateDate, MessageProperties properties, String adamCode, T model) {
        super(id, from, to, source, target, creationDate, updateDate, properties, adamCode);
        if (model == null)
            throw new IllegalArgumentException();
        this.model = model;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return null;
    }

    public T getModel() {
        return model;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    /**
     * Returns true; it is the only message class here that does, since the event, file and HTML
     * messages all return false.
     */
    @Override
    public Boolean isVolatile() {
        return true;
    }
}

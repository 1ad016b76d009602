// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a message of a type this app version does not know.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class ChannelUnknownMessage extends BaseMessage {
    public static final String TYPE = "chat_unknown";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelUnknownMessage.class);

    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelUnknownMessage();
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return Boolean.FALSE;
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the text of a push shown inside the conversation.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class ChannelPushInfoMessage extends BaseMessage {
    public static final String TYPE = "chat_push_info";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelPushInfoMessage.class);
    private final String text;

    public ChannelPushInfoMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelPushInfoMessage(text);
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

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a link with its preview text.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class ChannelPreviewUrlMessage extends BaseMessage {
    public static final String TYPE = "chat_preview_url";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelPreviewUrlMessage.class);
    private final String textMessage;

    public ChannelPreviewUrlMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public String getTextMessage() {
        return textMessage;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelPreviewUrlMessage(textMessage);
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

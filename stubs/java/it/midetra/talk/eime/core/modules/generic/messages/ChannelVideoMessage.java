// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a video message (the URL of its video).
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class ChannelVideoMessage extends BaseMessage {
    public static final String TYPE = "chat_video";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelVideoMessage.class);
    private final String url;

    public ChannelVideoMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelVideoMessage(url);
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

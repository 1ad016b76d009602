// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a sticker (the URL of its image).
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class ChannelStickerMessage extends BaseMessage {
    public static final String TYPE = "chat_sticker";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelStickerMessage.class);
    private final String url;

    public ChannelStickerMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelStickerMessage(url);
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

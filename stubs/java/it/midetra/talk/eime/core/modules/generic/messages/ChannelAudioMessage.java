// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): an audio message (the URL of its recording).
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class ChannelAudioMessage extends BaseMessage {
    public static final String TYPE = "chat_audio";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelAudioMessage.class);
    private final String url;

    public ChannelAudioMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelAudioMessage(url);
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

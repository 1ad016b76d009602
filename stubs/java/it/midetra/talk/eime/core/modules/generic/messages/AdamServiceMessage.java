// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a service message of the assistant (the URL of its action).
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class AdamServiceMessage extends BaseMessage {
    public static final String TYPE = "adam_service";
    private final MessageType type = new MessageTypeImpl<>(TYPE, AdamServiceMessage.class);
    private final String url;

    public AdamServiceMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new AdamServiceMessage(url);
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

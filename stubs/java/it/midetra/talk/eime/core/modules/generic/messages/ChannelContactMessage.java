// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a shared contact (its vCard URL).
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class ChannelContactMessage extends BaseMessage {
    public static final String TYPE = "chat_contact";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelContactMessage.class);
    private final String url;

    public ChannelContactMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelContactMessage(url);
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

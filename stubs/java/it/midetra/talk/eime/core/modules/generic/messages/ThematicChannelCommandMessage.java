// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a command of a thematic channel (the URL it carries).
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class ThematicChannelCommandMessage extends BaseMessage {
    public static final String TYPE = "chat_thematic_command";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ThematicChannelCommandMessage.class);
    private final String url;

    public ThematicChannelCommandMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ThematicChannelCommandMessage(url);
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

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): tells that a contact's card (name, avatar) changed.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class VcardUpdatedMessage extends BaseMessage {
    public static final String TYPE = "vcard_updated";
    private final MessageType type = new MessageTypeImpl<>(TYPE, VcardUpdatedMessage.class);

    @Override
    public ChannelMessage cloneMessage() {
        return new VcardUpdatedMessage();
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return Boolean.TRUE;
    }
}

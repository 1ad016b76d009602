// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the receipt the app sends back for a message it received.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

public class ChannelDeliveryReceiptMessage extends BaseMessage {
    public static final String TYPE = "chat_delivery_receipt";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelDeliveryReceiptMessage.class);

    @Override
    public ChannelMessage cloneMessage() {
        ChannelDeliveryReceiptMessage copy = new ChannelDeliveryReceiptMessage();
        copy.setServerId(getServerId());
        return copy;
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

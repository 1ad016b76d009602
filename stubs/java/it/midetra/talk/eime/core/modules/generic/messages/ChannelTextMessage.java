// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a plain text message.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;

import java.util.List;

public class ChannelTextMessage<T extends DataPayload> extends BaseMessage<T> {
    public static final String TYPE = "chat_text";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelTextMessage.class);
    private String text;

    public ChannelTextMessage(String text) {
        this.text = text;
    }

    public ChannelTextMessage(String text, T payload) {
        super(payload);
        this.text = text;
    }

    public ChannelTextMessage(String text, List<AdamServiceActionModel> adamActions, T payload) {
        super(adamActions, payload);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelTextMessage<>(text, getAdamActions(), (T) getDataPayload());
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return Boolean.FALSE;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && obj instanceof ChannelTextMessage && DataChecker.equals(text, ((ChannelTextMessage) obj).getText());
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a dynamic message of a thematic (campaign) channel, with the receipt data of its campaign.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

import java.util.List;

public class ThematicChannelDynamicMessage<T extends DataPayload> extends BaseMessage<T> {
    public static final String TYPE = "chat_thematic_dynamic";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ThematicChannelDynamicMessage.class);
    private List<ChannelMessage> content;
    private DynamicLayout layout;
    private String code;
    private InputData inputData;
    private String receiptData;

    public ThematicChannelDynamicMessage(List<ChannelMessage> content, DynamicLayout layout, String code, InputData inputData, String receiptData, T payload) {
        super(payload);
        this.content = content;
        this.layout = layout;
        this.code = code;
        this.inputData = inputData;
        this.receiptData = receiptData;
    }

    public List<ChannelMessage> getContent() {
        return content;
    }

    public DynamicLayout getLayout() {
        return layout;
    }

    public String getCode() {
        return code;
    }

    public InputData getInputData() {
        return inputData;
    }

    public String getReceiptData() {
        return receiptData;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ThematicChannelDynamicMessage<>(content, layout, code, inputData, receiptData, (T) getDataPayload());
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

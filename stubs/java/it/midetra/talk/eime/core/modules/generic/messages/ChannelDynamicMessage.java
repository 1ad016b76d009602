// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a message with content, a layout of options and the input it asks for; also what the user sends back when choosing.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

import java.util.List;

public class ChannelDynamicMessage<T extends DataPayload> extends BaseMessage<T> {
    public static final String TYPE = "chat_dynamic";
    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelDynamicMessage.class);
    private List<ChannelMessage> content;
    private DynamicLayout layout;
    private String code;
    private InputData inputData;
    private List<String> commands;
    private List<DynamicListChoice> selectedChoices;

    /** The user's answer: the chosen option's messages and commands. */
    public ChannelDynamicMessage(List<ChannelMessage> content, List<String> commands) {
        this.content = content;
        this.commands = commands;
    }

    public ChannelDynamicMessage(List<ChannelMessage> content, DynamicLayout layout, String code, InputData inputData, T payload) {
        super(payload);
        this.content = content;
        this.layout = layout;
        this.code = code;
        this.inputData = inputData;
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

    /** The choices the user picked (kept with the message once made); null before any. */
    public List<DynamicListChoice> getSelectedChoices() {
        return selectedChoices;
    }

    public void setSelectedChoices(List<DynamicListChoice> selectedChoices) {
        this.selectedChoices = selectedChoices;
    }

    public InputData getInputData() {
        return inputData;
    }

    public List<String> getCommands() {
        return commands;
    }

    @Override
    public ChannelMessage cloneMessage() {
        ChannelDynamicMessage<T> copy = new ChannelDynamicMessage<>(content, layout, code, inputData, (T) getDataPayload());
        copy.commands = commands;
        return copy;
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

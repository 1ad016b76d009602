package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;

import java.util.Date;
import java.util.List;

/**
 * Notice type message.
 *
 */
public class ChannelNoticeMessage<T extends DataPayload> extends BaseMessage {
    /**
     * The message type.
     */
    public static final String TYPE = "chat_notice";

    /**
     * The type of the message.
     */
    private MessageType type = new MessageTypeImpl<ChannelNoticeMessage>(TYPE, ChannelNoticeMessage.class);

    /**
     * The description of the chat notice message.
     */
    private String desc;

    /**
     * The code of the chat notice message.
     */
    private String code;

    /**
     * The text of the chat notice message.
     */
    private String text;

    /**
     * ChannelNoticeMessage constructor.
     *
     * @param desc
     * @param code
     * @param text
     */
    public ChannelNoticeMessage(String desc, String code, String text) {
        // None of the three values is checked, so any of them may be null.
        this.desc = desc;
        this.code = code;
        this.text = text;
    }

    /**
     * ChannelNoticeMessage constructor.
     *
     * @param desc
     * @param code
     * @param text
     * @param payload
     */
    public ChannelNoticeMessage(String desc, String code, String text, T payload) {
        // The payload goes to the superclass; the notice fields are stored as given.
        super(payload);
        this.desc = desc;
        this.code = code;
        this.text = text;
    }

    /**
     * ChannelNoticeMessage constructor.
     *
     * @param desc
     * @param code
     * @param text
     * @param serviceActionModels
     * @param payload
     */
    public ChannelNoticeMessage(String desc, String code, String text, List<AdamServiceActionModel> serviceActionModels, T payload) {
        // The action models and the payload go to the superclass together.
        super(serviceActionModels, payload);
        this.desc = desc;
        this.code = code;
        this.text = text;
    }

    /**
     * ChannelNoticeMessage constructor.
     *
     * @param id
     * @param threadId
     * @param body
     * @param from
     * @param to
     * @param timestamp
     * @param properties
     * @param extra
     */
    public ChannelNoticeMessage(String id, String threadId, String body, Channel from, Channel to, Date timestamp, Date updated, MessageProperties properties, String extra, String desc, String code, String text) {
        // The base message fields go to the superclass; desc, code and text are set afterwards.
        super(id, threadId, body, from, to, timestamp, updated, properties, extra);
        this.desc = desc;
        this.code = code;
        this.text = text;
    }

    /**
     * Clones the message.
     *
     * @return
     */
    @Override
    public ChannelMessage cloneMessage() {
        // The copy carries only desc, code and text; payload, action models and base fields are
        // not copied.
        return new ChannelNoticeMessage(desc, code, text);
    }

    /**
     * Getter of the code.
     *
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * Getter of the description.
     *
     * @return
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Getter of the text.
     *
     * @return
     */
    public String getText() {
        return text;
    }

    /**
     * Getter of the type.
     *
     * @return
     */
    @Override
    public MessageType getType() {
        return type;
    }

    /**
     * Checks if the message is volatile.
     *
     * @return
     */
    @Override
    public Boolean isVolatile() {
        return Boolean.FALSE;
    }

    /**
     * Setter of the code.
     *
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Setter of the desc.
     *
     * @param desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Setter fo the text.
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Method to check if a message is equal to another one.
     *
     * @param obj
     * @return
     */
    public boolean equals(Object obj) {
        // No separate null check is needed here, because instanceof is false for null.
        if (!(obj instanceof ChannelNoticeMessage))
            return false;
        ChannelNoticeMessage mex = (ChannelNoticeMessage) obj;
        // The notice fields are compared before super.equals, so the base check runs only when
        // desc, code and text all match.
        if (DataChecker.equals(desc, mex.getDesc()) && DataChecker.equals(code, mex.getCode()) && DataChecker.equals(text, mex.getText()) && super.equals(obj))
            return true;
        return false;
    }
}

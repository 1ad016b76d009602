/*
 * Holds an HTML string as a persistent channel message keyed chat_html. It builds on BaseMessage,
 * so like the file message it can also carry a payload and action models. Equality adds an html
 * comparison to the superclass check, and setHtml can replace the content after construction.
 */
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

public class ChannelHtmlMessage<T extends DataPayload> extends BaseMessage {
    public static final String TYPE = "chat_html";
    private MessageType type = new MessageTypeImpl<>(TYPE, ChannelHtmlMessage.class);
    private String html;


    /**
     * A null or another class fails instanceof and gives false. Otherwise the superclass result
     * must hold and the html strings must match through DataChecker.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ChannelHtmlMessage) {
            ChannelHtmlMessage message = (ChannelHtmlMessage) o;
            return super.equals(o) &&
                    DataChecker.equals(html, message.getHtml());
        } else
            return false;
    }

    /**
     * Passes nothing to BaseMessage; cloneMessage relies on this form.
     */
    public ChannelHtmlMessage(String html) {
        this.html = html;
    }

    public ChannelHtmlMessage(String html, T payload) {
        super(payload);
        this.html = html;
    }

    public ChannelHtmlMessage(String html, List<AdamServiceActionModel> actionModels, T payload) {
        super(actionModels, payload);
        this.html = html;
    }

    public ChannelHtmlMessage(String id, String from, String to, Channel source, Channel target, Date creationDate, Date updateDate, MessageProperties properties, String adamCode, String html) {
        super(id, from, to, source, target, creationDate, updateDate, properties, adamCode);
        this.html = html;
    }

    /**
     * The copy keeps only the html. Payload, action models and envelope values are not passed on,
     * because the one-argument constructor is used.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelHtmlMessage<>(html);
    }

    public String getHtml() {
        return html;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return false;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}

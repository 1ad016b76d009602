/*
 * Models an interactive chat message of type chat_interactive, made of a body list of messages and
 * a list of actions. The lists are kept as given, without copying, and are exposed through
 * getters. The interactive renderer draws each body entry and turns each action into a button.
 * Equality adds a comparison of both lists to the superclass check.
 */
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;

import java.util.Date;
import java.util.List;

public class ChannelInteractiveMessage<T extends DataPayload> extends MutableChannelMessage {

    // Constants

    public static final String TYPE = "chat_interactive";

    // Variables

    private MessageType type = new MessageTypeImpl<>(TYPE,ChannelInteractiveMessage.class);
    /**
     * Body and actions are stored by reference, so later changes to the caller's lists show up in
     * this message.
     */
    private List<ChannelMessage> body;
    private List<InteractiveActions> actions;

    // Constructors - Initializers

    public ChannelInteractiveMessage(List<ChannelMessage> list, List<InteractiveActions> actions) {
        this.body = list;
        this.actions = actions;
    }

    public ChannelInteractiveMessage(List<ChannelMessage> list, List<InteractiveActions> actions, T data) {
        super(data);
        this.body = list;
        this.actions = actions;
    }

    public ChannelInteractiveMessage(String id, String author, String recipient, Channel channelAuthor, Channel channelRecipient, Date timestamp, Date serverTimestamp, MessageProperties properties, String description,List<ChannelMessage> list, List<InteractiveActions> actions) {
        super(id, author, recipient, channelAuthor, channelRecipient, timestamp, serverTimestamp, properties, description);
        this.body = list;
        this.actions = actions;
    }

    public ChannelMessage cloneMessage(){
        // The clone shares the same body and actions lists and is built with the two-list
        // constructor, so none of the id, author, channel, timestamp or data values are carried
        // over.
        return new ChannelInteractiveMessage<>(body, actions);
    }

    // Getter/Setter


    public List<ChannelMessage> getBody() {
        return body;
    }
    public List<InteractiveActions> getActions() {
        return actions;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ChannelInteractiveMessage)) {
            return false;
        }

        ChannelInteractiveMessage<?> message = (ChannelInteractiveMessage<?>)o;

        // Both lists are compared through DataChecker.equals only when the superclass check
        // succeeds, since && stops at the first false.
        return super.equals(o) &&
                DataChecker.equals(this.body, message.getBody())&&
                DataChecker.equals(this.actions, message.getActions());
    }
}

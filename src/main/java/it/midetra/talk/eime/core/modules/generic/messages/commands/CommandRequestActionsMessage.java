/*
 * Defines a volatile command message of type cmd_request_actions. It carries a list of Bubble
 * models and a request action type string, both set only through the two-argument constructor.
 * equals compares the bubbles, and cloneMessage passes both values to the new message.
 */
package it.midetra.talk.eime.core.modules.generic.messages.commands;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;
import it.midetra.talk.eime.core.modules.generic.messages.commands.models.Bubble;

import java.util.List;

public class CommandRequestActionsMessage extends MutableChannelMessage {

    public static final String TYPE = "cmd_request_actions";

    private MessageType type = new MessageTypeImpl(TYPE, CommandRequestActionsMessage.class);

    private String requestActionType;

    private List<Bubble> bubbles;

    public CommandRequestActionsMessage() {
    }

    /**
     * Equality uses the superclass check and a DataChecker.equals comparison of the bubble lists.
     * requestActionType is not compared, so messages that differ only in action type are equal.
     */
    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof CommandRequestActionsMessage) {

            CommandRequestActionsMessage compared = (CommandRequestActionsMessage) anObject;

            return super.equals(anObject) && DataChecker.equals(bubbles, compared.getBubbles());

        } else
            return false;
    }

    /**
     * Both values are stored as given. The bubble list is not copied, and no setters exist to
     * change these fields later.
     */
    public CommandRequestActionsMessage(List<Bubble> bubbles, String requestActionType) {
        this.bubbles = bubbles;
        this.requestActionType = requestActionType;
    }

    /**
     * The new message shares the same bubble list instance and action type string.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new CommandRequestActionsMessage(bubbles, requestActionType);
    }

    public List<Bubble> getBubbles() {
        return bubbles;
    }

    public String getRequestActionType() {
        return requestActionType;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    /**
     * True: this command is marked volatile, like the startup and version-check messages.
     */
    @Override
    public Boolean isVolatile() {
        return true;
    }
}

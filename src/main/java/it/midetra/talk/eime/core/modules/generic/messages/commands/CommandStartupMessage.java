/*
 * Defines the startup command, a volatile message of type startup that carries no fields of its
 * own. Its constructor writes TYPE into the inherited action field.
 */
package it.midetra.talk.eime.core.modules.generic.messages.commands;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;

public class CommandStartupMessage extends MutableChannelMessage {

    public static final String TYPE = "startup";

    private MessageType type = new MessageTypeImpl(TYPE, CommandStartupMessage.class);

    /**
     * Sets the inherited action field to "startup". Every instance, including every clone, starts
     * with that action.
     */
    public CommandStartupMessage() {
        this.action = TYPE;
    }

    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof CommandStartupMessage) {

            return super.equals(anObject);

        } else
            return false;
    }

    /**
     * A fresh instance built by the no-argument constructor. Its action is reset to "startup" and
     * nothing else is carried over from this message.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new CommandStartupMessage();
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return true;
    }
}

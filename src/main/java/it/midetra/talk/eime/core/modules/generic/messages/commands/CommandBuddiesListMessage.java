/*
 * Defines a command message of type cmd_buddies_list that carries a list of Buddy models. The list
 * is set only through the one-argument constructor and has no setter, so after the no-argument
 * constructor it stays null. equals and cloneMessage both work on that list.
 */
package it.midetra.talk.eime.core.modules.generic.messages.commands;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;
import it.midetra.talk.eime.core.modules.generic.messages.commands.models.Buddy;

import java.util.List;

public class CommandBuddiesListMessage extends MutableChannelMessage {

    public static final String TYPE = "cmd_buddies_list";

    private MessageType type = new MessageTypeImpl(TYPE, CommandBuddiesListMessage.class);

    private List<Buddy> buddies;

    public CommandBuddiesListMessage() {
    }

    /**
     * Besides the superclass check, the buddy lists are compared through DataChecker.equals, so
     * differing buddies make the messages unequal.
     */
    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof CommandBuddiesListMessage) {

            CommandBuddiesListMessage compared = (CommandBuddiesListMessage) anObject;

            return super.equals(anObject) && DataChecker.equals(buddies, compared.getBuddies());

        } else
            return false;
    }

    /**
     * The caller's list is stored as given, without a copy.
     */
    public CommandBuddiesListMessage(List<Buddy> buddies) {
        this.buddies = buddies;
    }

    /**
     * The copy shares this message's buddy list instance rather than receiving a new list.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new CommandBuddiesListMessage(buddies);
    }

    public List<Buddy> getBuddies() {
        return buddies;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return false;
    }
}

/*
 * Defines a command message of type cmd_search_users that holds a list of user strings. The list
 * is given once through the one-argument constructor, and no setter exists. It is compared in
 * equals and shared by cloneMessage.
 */
package it.midetra.talk.eime.core.modules.generic.messages.commands;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;

import java.util.List;

public class CommandSearchUsersMessage extends MutableChannelMessage {

    public static final String TYPE = "cmd_search_users";

    private MessageType type = new MessageTypeImpl(TYPE, CommandSearchUsersMessage.class);

    private List<String> userList;

    public CommandSearchUsersMessage() {
    }

    /**
     * Messages are equal when the superclass agrees and the user lists match through
     * DataChecker.equals.
     */
    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof CommandSearchUsersMessage) {

            CommandSearchUsersMessage compared = (CommandSearchUsersMessage) anObject;

            return super.equals(anObject) && DataChecker.equals(userList, compared.getUserList());

        } else
            return false;
    }

    public CommandSearchUsersMessage(List<String> userList) {
        this.userList = userList;
    }

    /**
     * The copy keeps a reference to this message's user list rather than a new copy.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new CommandSearchUsersMessage(userList);
    }

    @Override
    public MessageType getType() {
        return type;
    }

    public List<String> getUserList() {
        return userList;
    }

    @Override
    public Boolean isVolatile() {
        return false;
    }
}

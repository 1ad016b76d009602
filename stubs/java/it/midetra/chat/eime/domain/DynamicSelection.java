// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.chat.eime): what the user chose in a dynamic message: the action, the commands and the messages to send.
package it.midetra.chat.eime.domain;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;

import java.util.List;

public class DynamicSelection {
    private final String action;
    private final List<String> commands;
    private final List<ChannelMessage> channelMessages;

    public DynamicSelection(String action, List<String> commands, List<ChannelMessage> channelMessages) {
        this.action = action;
        this.commands = commands;
        this.channelMessages = channelMessages;
    }

    public String getAction() {
        return action;
    }

    public List<String> getCommands() {
        return commands;
    }

    public List<ChannelMessage> getChannelMessages() {
        return channelMessages;
    }
}

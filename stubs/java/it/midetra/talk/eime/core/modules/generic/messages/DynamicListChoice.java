// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one option of a dynamic message: its label messages, command and interaction.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;

import java.io.Serializable;
import java.util.List;

public class DynamicListChoice implements Serializable {
    private String command;
    private List<ChannelMessage> content;
    private DynamicInteraction interaction;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<ChannelMessage> getContent() {
        return content;
    }

    public void setContent(List<ChannelMessage> content) {
        this.content = content;
    }

    public DynamicInteraction getInteraction() {
        return interaction;
    }

    public void setInteraction(DynamicInteraction interaction) {
        this.interaction = interaction;
    }
}

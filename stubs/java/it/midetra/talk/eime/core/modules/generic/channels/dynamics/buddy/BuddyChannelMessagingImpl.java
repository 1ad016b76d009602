// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the messages of a buddy (a bot or a group of the push campaign service), with the default message it greets with.
package it.midetra.talk.eime.core.modules.generic.channels.dynamics.buddy;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.modules.generic.channels.ChildChannelMessagingImpl;

public class BuddyChannelMessagingImpl extends ChildChannelMessagingImpl {
    private String defaultMessage;

    public BuddyChannelMessagingImpl(Channel channel) {
        super(channel);
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }
}

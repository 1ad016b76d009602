// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the messages of an event buddy.
package it.midetra.talk.eime.core.modules.generic.channels.event;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.modules.generic.channels.ChildChannelMessagingImpl;

public class EventBuddyChannelMessagingImpl extends ChildChannelMessagingImpl {
    public EventBuddyChannelMessagingImpl(Channel channel) {
        super(channel);
    }
}

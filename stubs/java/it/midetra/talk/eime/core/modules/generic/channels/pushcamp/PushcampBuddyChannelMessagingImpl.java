// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the messages of the push campaign buddy.
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.modules.generic.channels.ChildChannelMessagingImpl;

public class PushcampBuddyChannelMessagingImpl extends ChildChannelMessagingImpl {
    public PushcampBuddyChannelMessagingImpl(Channel channel) {
        super(channel);
    }
}

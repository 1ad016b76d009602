// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a buddy of the push campaign service (a bot or a group), with its own messages.
package it.midetra.talk.eime.core.modules.generic.channels.dynamics.buddy;

import it.midetra.talk.eime.core.domain.channel.ChannelMembers;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.modules.generic.channels.standard.children.StandardChannel;

import java.util.Date;

public class BuddyChannel extends StandardChannel {
    public BuddyChannel(String id, String address, String thread, String name, String altName, String status, boolean b1, boolean b2,
                        boolean b3, boolean b4, boolean b5, boolean b6, Date date, ChannelMembers members) {
        super(id, address, thread, name, altName, status, b1, b2, b3, b4, b5, b6, date, members);
    }

    @Override
    protected ChannelMessaging createChannelMessaging() {
        return new BuddyChannelMessagingImpl(this);
    }
}

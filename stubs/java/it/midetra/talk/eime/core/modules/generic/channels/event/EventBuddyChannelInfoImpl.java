// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the info of an event buddy.
package it.midetra.talk.eime.core.modules.generic.channels.event;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;

public class EventBuddyChannelInfoImpl extends BaseChannelInfo {
    public EventBuddyChannelInfoImpl(Channel channel) {
        super(channel);
    }

    public EventBuddyChannelInfoImpl(Channel channel, String address) {
        super(channel, null, address, null, null, null, null);
    }
}

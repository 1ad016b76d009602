// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the info of the channel root, relaying its members' info events.
package it.midetra.talk.eime.core.domain.center;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;

public class ChannelsCenterInfoImpl extends BaseChannelInfo {
    private final ChannelInfoListener relay = new ChannelsCenterInfoImpl$1(this);

    public ChannelsCenterInfoImpl(Channel channel) {
        super(channel);
    }

    /** The listener that re-fires a member's info events on this info's observer. */
    public ChannelInfoListener getRelay() {
        return relay;
    }
}

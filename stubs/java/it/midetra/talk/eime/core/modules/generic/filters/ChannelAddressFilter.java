// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): accepts the channel with a given address.
package it.midetra.talk.eime.core.modules.generic.filters;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.callback.Filter;

public class ChannelAddressFilter implements Filter<Channel> {
    private final String address;

    public ChannelAddressFilter(String address) {
        this.address = address;
    }

    @Override
    public boolean accept(Channel channel) {
        return channel != null && channel.getChannelInfo() != null && address != null && address.equals(channel.getChannelInfo().getAddress());
    }
}

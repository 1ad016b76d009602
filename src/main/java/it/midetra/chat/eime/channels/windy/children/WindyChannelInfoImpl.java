/*
 * Channel info for Windy channels that adds no behaviour to BaseChannelInfo. One constructor
 * passes just the channel; the other also forwards identifier, addresses, names and domain
 * unchanged.
 */
package it.midetra.chat.eime.channels.windy.children;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;

class WindyChannelInfoImpl extends BaseChannelInfo{
    WindyChannelInfoImpl(Channel channel) {
        super(channel);
    }

    WindyChannelInfoImpl(final Channel channel, final String identifier, final String address, final String serverAddress, final String name,
                         final String otherName, final String domain) {
        super(channel, identifier, address, serverAddress, name, otherName, domain);
    }
}

/*
 * Accepts a channel only when it is a WindyChannels container instance.
 */
package it.midetra.chat.eime.filters;

import it.midetra.chat.eime.channels.windy.container.WindyChannels;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.callback.Filter;

public class WindyChannelsFilter implements Filter<Channel> {

    @Override
    public boolean accept(Channel channel) {
        return channel instanceof WindyChannels;
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): accepts the container of the standard conversations.
package it.midetra.talk.eime.core.modules.generic.filters;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.callback.Filter;
import it.midetra.talk.eime.core.modules.generic.channels.standard.container.StandardChannels;

public class StandardChannelsFilter implements Filter<Channel> {
    @Override
    public boolean accept(Channel channel) {
        return channel instanceof StandardChannels;
    }
}

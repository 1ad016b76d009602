// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.talk.eime.core.customerspecific.config.windy): accepts the container of the Wind conversations.
package it.midetra.talk.eime.core.customerspecific.config.windy.filters;

import it.midetra.talk.eime.core.customerspecific.config.windy.container.WindyChannels;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.callback.Filter;

public class WindyChannelsFilter implements Filter<Channel> {
    @Override
    public boolean accept(Channel channel) {
        return channel instanceof WindyChannels;
    }
}

/*
 * Accepts a channel only when it is a PushcampBuddyChannel or a subclass of it; instanceof makes a
 * null channel fail as well.
 */
package it.midetra.talk.eime.core.modules.generic.filters;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.callback.Filter;
import it.midetra.talk.eime.core.modules.generic.channels.pushcamp.PushcampBuddyChannel;

public class PushcampBuddyChannelFilter implements Filter<Channel> {
    @Override
    public boolean accept(Channel source) {
        return source instanceof PushcampBuddyChannel;
    }
}

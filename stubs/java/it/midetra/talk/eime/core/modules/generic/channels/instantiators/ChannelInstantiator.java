// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): makes (or hands out) the channel object a module declares.
package it.midetra.talk.eime.core.modules.generic.channels.instantiators;

import it.midetra.talk.eime.core.domain.channel.Channel;

public interface ChannelInstantiator {
    Channel getInstance() throws IllegalAccessException, InstantiationException;
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): hands out the one container channel of a class.
package it.midetra.talk.eime.core.modules.generic.channels.instantiators;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.factory.DomainFactory;
import it.midetra.talk.eime.core.foundations.caching.InstantiatorInterface;
import it.midetra.talk.eime.core.foundations.collections.hash.key.ClassHashKey;

public class ContainerChannelInstantiator implements ChannelInstantiator {
    private final Class<? extends Channel> channelClass;

    public ContainerChannelInstantiator(Class<? extends Channel> channelClass) {
        this.channelClass = channelClass;
    }

    @Override
    public Channel getInstance() throws InstantiationException {
        return (Channel) DomainFactory.obtain(ClassHashKey.key(channelClass), new InstantiatorInterface<Object>() {
            @Override
            public Object create() throws InstantiationException {
                try {
                    return channelClass.newInstance();
                } catch (IllegalAccessException e) {
                    throw new InstantiationException(e.getMessage());
                }
            }
        });
    }
}

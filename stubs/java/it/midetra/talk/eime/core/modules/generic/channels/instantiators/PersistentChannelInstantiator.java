// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): hands out the one container channel of a class whose info is loaded from storage.
package it.midetra.talk.eime.core.modules.generic.channels.instantiators;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;

public class PersistentChannelInstantiator<T extends Channel, I extends ChannelInfo> extends ContainerChannelInstantiator {
    private final Class<I> infoClass;

    public PersistentChannelInstantiator(Class<T> channelClass, Class<I> infoClass) {
        super(channelClass);
        this.infoClass = infoClass;
    }

    public Class<I> getInfoClass() {
        return infoClass;
    }
}

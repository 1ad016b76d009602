// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the container of the standard conversations, with the module settings of the address book.
package it.midetra.talk.eime.core.modules.generic.channels.standard.container;

import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.modules.generic.channels.ContainerChannelsMessagingImpl;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ChannelInstantiator;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ContainerChannelInstantiator;

import java.util.HashMap;
import java.util.Map;

public class StandardChannels extends AbstractChannel {
    public static final String TYPE = "CHANNELS_STANDARD";
    /** Key of the module's address-book channel list in the configs. */
    public static final String STANDARD_CHANNELS_LIST = "STANDARD_CHANNELS_LIST";

    private final ChannelType type = new ChannelTypeImpl<>(TYPE, StandardChannels.class);
    private final Map<String, Object> configs = new HashMap<>();

    public static ChannelInstantiator getInstantiator() {
        return new ContainerChannelInstantiator(StandardChannels.class);
    }

    public Map<String, Object> getConfigs() {
        return configs;
    }

    @Override
    public ChannelType getType() {
        return type;
    }

    @Override
    protected ChannelInfo createChannelInfo() {
        return new BaseChannelInfo(this);
    }

    @Override
    protected ChannelInfo createChannelInfo(String id, String address, String domain, String name, String altName, String status) {
        return new BaseChannelInfo(this, id, address, domain, name, altName, status);
    }

    @Override
    protected ChannelMessaging createChannelMessaging() {
        return new ContainerChannelsMessagingImpl(this);
    }

    @Override
    protected ChannelProperties createChannelProperties() {
        return new BaseChannelProperties(this) {
            @Override
            public boolean isVirtual() {
                return true;
            }
        };
    }

    @Override
    protected void onRemove(Result result) {
        if (result != null) {
            result.failure(null);
        }
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the root of the user's channels; its members are the modules' container channels.
package it.midetra.talk.eime.core.domain.center;

import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.foundations.callback.CompletionListener;
import it.midetra.talk.eime.core.foundations.callback.Result;

import java.util.List;

public class ChannelsCenter extends AbstractChannel {
    public static final String TYPE = "CHANNELS_CENTER";

    /** Makes the container channels of the configured modules. */
    public interface ChannelsCenterInitializer {
        List<Channel> configure();
    }

    private final ChannelType type = new ChannelTypeImpl<>(TYPE, ChannelsCenter.class);
    private ChannelsCenterInitializer initializer;

    public void setInitializer(ChannelsCenterInitializer initializer) {
        this.initializer = initializer;
    }

    /** Adds the modules' containers as members, relays their messages, and initializes each. */
    @Override
    public void onInitialize(CompletionListener listener) {
        List<Channel> containers = initializer == null ? null : initializer.configure();
        if (containers != null) {
            for (Channel container : containers) {
                if (getMembers().add(container)) {
                    ((ChannelsCenterMessagingImpl) getChannelMessaging()).registerChannel(container);
                    container.getChannelInfo().getObserver().add(((ChannelsCenterInfoImpl) getChannelInfo()).getRelay());
                }
                container.initialize();
            }
        }
        listener.onCompleted();
    }

    @Override
    public ChannelType getType() {
        return type;
    }

    @Override
    public void onRemove(Result result) {
        if (result != null) {
            result.failure(null);
        }
    }

    @Override
    public ChannelInfo createChannelInfo() {
        return new ChannelsCenterInfoImpl(this);
    }

    @Override
    public ChannelInfo createChannelInfo(String id, String name, String description, String image, String extra, String tag) {
        return new ChannelsCenterInfoImpl(this);
    }

    @Override
    public ChannelMessaging createChannelMessaging() {
        return new ChannelsCenterMessagingImpl(this);
    }

    @Override
    public ChannelProperties createChannelProperties() {
        return new BaseChannelProperties(this) {
            @Override
            public boolean isVirtual() {
                return true;
            }
        };
    }
}

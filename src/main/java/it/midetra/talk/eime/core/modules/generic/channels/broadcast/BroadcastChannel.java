package it.midetra.talk.eime.core.modules.generic.channels.broadcast;

import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelMembers;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.ChannelUpdateListener;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.foundations.callback.CompletionListener;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ChannelInstantiator;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.PersistentChannelInstantiator;
import it.midetra.talk.eime.core.modules.generic.channels.service.ServiceBuddyChannel;

import java.io.File;
import java.util.Date;
import java.util.Set;

/**
 * A virtual channel that cannot have children. Its info reports a fixed address and name, whatever
 * address it was created with.
 */
public class BroadcastChannel extends AbstractChannel {

    public static String TYPE = "CHANNEL_BROADCAST";

    /**
     * The type is built from TYPE when each instance is created, so it uses whatever TYPE holds at
     * that point.
     */
    private ChannelType type = new ChannelTypeImpl<>(TYPE, BroadcastChannel.class);

    public BroadcastChannel() {
    }

    @Override
    public ChannelInfo createChannelInfo() {
        return new BroadcastChannelInfoImpl(this);
    }

    @Override
    public void onInitialize(CompletionListener complete){
        super.onInitialize(complete);
        // Completion is signalled here, after the parent initialisation call returns.
        complete.onCompleted();
    }

    @Override
    public void onUpdate(final CompletionListener complete) {
        // The caller's completion runs before the update listeners are notified, so it cannot
        // observe their reactions.
        complete.onCompleted();
        getUpdateObserver().fire(new Observer.Fireable<ChannelUpdateListener>() {
            @Override
            public void onFire(ChannelUpdateListener listener) {
                listener.onUpdateDone(BroadcastChannel.this);
            }
        });
    }

    @Override
    public ChannelInfo createChannelInfo(String channelAddress, String name, String password, String alternateName, String payload, String serverAddress) {
        // Only channelAddress is passed on; name, password, alternate name, payload and server
        // address are dropped.
        return new BroadcastChannelInfoImpl(this, channelAddress);
    }

    public BroadcastChannel(String channelAddress, String name, String password, String alternateName, String payload, String serverAddress, boolean withAttachment, boolean withSync, boolean withHistory, boolean withStateEvents, boolean withActivityEvents, boolean unicode, Date modificationDate, ChannelMembers members) {
        super(channelAddress, name, password, alternateName, payload, serverAddress, withAttachment, withSync, withHistory, withStateEvents, withActivityEvents, unicode, modificationDate, members);
    }

    @Override
    public void createChannel(String channelName, Set<Channel> childrenChannelSet, File channelFile, Result result) {
        // This always throws, for any arguments.
        throw new IllegalArgumentException("Cannot add channels to a " + ServiceBuddyChannel.class.getSimpleName());
    }

    @Override
    public ChannelMessaging createChannelMessaging() {
        return new BroadcastChildChannelMessagingImpl(this);
    }

    @Override
    public ChannelProperties createChannelProperties() {
        // Fixed flags: the channel is always active, virtual and chat-capable, and never
        // deletable, archived or pinned.
        return new BaseChannelProperties(this) {

            @Override
            public boolean isDeletable() {
                return false;
            }

            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public boolean canChat() {
                return true;
            }

            @Override
            public boolean isArchived() {
                return false;
            }

            @Override
            public boolean isVirtual() {
                return true;
            }

            @Override
            public boolean isPinned() {
                return false;
            }
        };
    }

    @Override
    public ChannelType getType() {
        return type;
    }

    /**
     * Removing a child does nothing, and the result callback is never invoked.
     */
    @Override
    public void removeChild(Channel channel, Result result) {

    }

    @Override
    public void onRemove(Result result) {
        // A null result is allowed, because removal does no work and reports success at once.
        if (result != null) {
            result.success(null);
        }
    }

    public static ChannelInstantiator getInstantiator() {
        // Each call returns a new instantiator.
        return new PersistentChannelInstantiator<>(BroadcastChannel.class, BroadcastChannelInfoImpl.class);
    }

}

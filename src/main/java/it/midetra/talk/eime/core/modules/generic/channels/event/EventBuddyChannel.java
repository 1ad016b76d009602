/*
 * Defines a StandardChannel subtype whose properties are fixed and which refuses to create or
 * remove child channels. Info and messaging objects come from EventBuddyChannelInfoImpl and
 * EventBuddyChannelMessagingImpl. Its type pairs the TYPE key with this class. getInstantiator
 * pairs the channel class with its info class so a persistent instantiator can build both.
 */
package it.midetra.talk.eime.core.modules.generic.channels.event;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelMembers;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.domain.channel.ChannelUpdateListener;
import it.midetra.talk.eime.core.foundations.callback.CompletionListener;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ChannelInstantiator;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.PersistentChannelInstantiator;
import it.midetra.talk.eime.core.modules.generic.channels.service.ServiceBuddyChannel;
import it.midetra.talk.eime.core.modules.generic.channels.standard.children.StandardChannel;

import java.io.File;
import java.util.Date;
import java.util.Set;

public class EventBuddyChannel extends StandardChannel {
    /**
     * Key stored in this class's ChannelType and returned through getType.
     */
    public static String TYPE = "CHANNEL_EVENT_BUDDY";

    private ChannelType type = new ChannelTypeImpl<>(TYPE, EventBuddyChannel.class);

    public EventBuddyChannel() {
    }

    /**
     * The flag arguments go to StandardChannel, but createChannelProperties below reports fixed
     * values whatever was passed here.
     */
    public EventBuddyChannel(String id, String address, String domain, String name, String altName, String tenantInBase64, boolean isArchived, boolean isActive, boolean isPinned, boolean deletable, boolean isVirtual, boolean canChat, Date deletionDate, ChannelMembers members) {
        super(id, address, domain, name, altName, tenantInBase64, isArchived, isActive, isPinned, deletable, isVirtual, canChat, deletionDate, members);
    }

    @Override
    public ChannelInfo createChannelInfo() {
        return new EventBuddyChannelInfoImpl(this);
    }

    @Override
    public void onInitialize(CompletionListener listener) {
        super.onInitialize(listener);
        listener.onCompleted();
    }

    @Override
    public void onUpdate(CompletionListener listener) {
        // The listener is told the update is complete before the update observer calls
        // onUpdateDone on each ChannelUpdateListener, so completion does not wait on those
        // listeners.
        listener.onCompleted();
        getUpdateObserver().fire(new Observer.Fireable<ChannelUpdateListener>() {
            @Override
            public void onFire(ChannelUpdateListener value) {
                value.onUpdateDone(EventBuddyChannel.this);
            }
        });
    }

    @Override
    public ChannelInfo createChannelInfo(String id, String address, String domain, String jid, String name, String avatar) {
        // Only the id is passed on to the info; the address, domain, jid, name and avatar
        // arguments are not used.
        return new EventBuddyChannelInfoImpl(this, id);
    }

    @Override
    public ChannelMessaging createChannelMessaging() { return new EventBuddyChannelMessagingImpl(this); }

    @Override
    public ChannelProperties createChannelProperties() {
        // Fixed answers regardless of the constructor flags: never archived, pinned or deletable;
        // always active, virtual and able to chat.
        return new BaseChannelProperties(this) {
            @Override
            public boolean isArchived() { return false; }

            @Override
            public boolean isPinned() { return false; }

            @Override
            public boolean canChat() { return true; }

            @Override
            public boolean isDeletable() { return false; }

            @Override
            public boolean isActive() { return true; }

            @Override
            public boolean isVirtual() { return true; }
        };
    }

    @Override
    public ChannelType getType() {
        return type;
    }

    @Override
    public void onRemove(Result callback) {
        // A null callback is accepted; otherwise success is reported with a null value, and no
        // removal work is done here.
        if (callback != null) callback.success(null);
    }

    @Override
    public void removeChild(Channel channel, Result callback) {
        return;
    }

    @Override
    public void createChannel(String name, Set<Channel> members, File avatar, Result listener) {
        // Always throws, so the listener is never called and callers must expect the exception
        // instead of a result.
        throw new IllegalArgumentException("Cannot add channels to a " + ServiceBuddyChannel.class.getSimpleName());
    }

    public static ChannelInstantiator getInstantiator() {
        // Pairs this channel class with its info class so the persistent instantiator can build
        // instances of both.
        return new PersistentChannelInstantiator<>(EventBuddyChannel.class, EventBuddyChannelInfoImpl.class);
    }
}

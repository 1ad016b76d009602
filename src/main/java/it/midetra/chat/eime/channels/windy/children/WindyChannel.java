/*
 * Defines the Windy channel as a leaf channel: adding children always throws and removing a child
 * does nothing. Instances come from create(), which obtains them from the domain factory under a
 * key built from the Channel class and the address. Info, messaging and properties are built
 * through the factory hooks. On initialize, the base setup runs first, then the messaging object
 * seeds a welcome message. Remove and update finish at once without further work.
 */
package it.midetra.chat.eime.channels.windy.children;

import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelMembers;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.domain.factory.DomainFactory;
import it.midetra.talk.eime.core.foundations.caching.Instantiator;
import it.midetra.talk.eime.core.foundations.callback.CompletionListener;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.collections.hash.key.ClassHashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.CompositeHashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.HashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.StringHashKey;

import java.io.File;
import java.util.Date;
import java.util.Set;

public class WindyChannel extends AbstractChannel {
    public static String TYPE = "CHANNEL_WINDY";
    /**
     * Built once per instance from TYPE; getType always returns this same object.
     */
    private ChannelType type = new ChannelTypeImpl<>(WindyChannel.TYPE, WindyChannel.class);

    public WindyChannel(final String identifier, final String address, final String serverAddress, final String name, final String otherName, final String domain,
                        final boolean tc, final boolean tcAccepted, final boolean landingChannel,
                        final boolean excludeFromArchived, final boolean dataProtection, final boolean minimizeNotification,
                        final Date expirationDate, final ChannelMembers channelMembersFunctionality) {
        super(identifier, address, serverAddress, name, otherName, domain, tc, tcAccepted, landingChannel, excludeFromArchived, dataProtection, minimizeNotification, expirationDate, channelMembersFunctionality);
    }

    public static Channel create(final String identifier, final String address, final String serverAddress, final String name,
                                 final String otherName, final String domain, final boolean tc,
                                 final boolean tcAccepted, final boolean landingChannel, final boolean excludeFromArchived,
                                 final boolean dataProtection, final boolean minimizeNotification, final Date expirationDate,
                                 final ChannelMembers channelMembersFunctionality) throws InstantiationException {
        // The key joins the Channel class key with the address, so any two calls with equal
        // addresses ask the factory for the same key. The Instantiator builds a new WindyChannel
        // only when the factory invokes it. The cast throws ClassCastException if the factory
        // returns an object of another class.
        return (WindyChannel) DomainFactory.obtain(CompositeHashKey.key(new HashKey[]{ClassHashKey.key(Channel.class), StringHashKey.key(address)}), new Instantiator<Object>() {
            @Override
            public Object create() {
                return new WindyChannel(identifier, address, serverAddress, name, otherName, domain, tc, tcAccepted, landingChannel,
                        excludeFromArchived, dataProtection, minimizeNotification, expirationDate, channelMembersFunctionality);
            }
        });
    }

    @Override
    public void removeChild(Channel Channel, Result result) {

    }

    @Override
    public void createChannel(final String s, final Set<Channel> set, final File file, final Result result) {
        // Always throws, whatever the arguments, so this channel type can never receive
        // sub-channels.
        throw new IllegalArgumentException("Cannot add channels to a WindyChannel");
    }

    @Override
    protected ChannelInfo createChannelInfo() {
        return new WindyChannelInfoImpl(this);
    }

    @Override
    protected ChannelMessaging createChannelMessaging() {
        return new WindyChannelMessagingImpl(this);
    }

    @Override
    protected ChannelProperties createChannelProperties() {
        // Overrides only isDeletable and isVirtual to return false; every other property comes
        // unchanged from BaseChannelProperties.
        return new BaseChannelProperties(this){
            @Override
            public boolean isDeletable() {
                return false;
            }

            @Override
            public boolean isVirtual() {
                return false;
            }
        };
    }

    @Override
    public ChannelType getType() {
        return this.type;
    }

    @Override
    protected void onInitialize(final CompletionListener completionListener) {
        // The cast assumes getChannelMessaging returns the WindyChannelMessagingImpl built by
        // createChannelMessaging. The welcome-message check runs only after base initialization.
        super.onInitialize(completionListener);
        ((WindyChannelMessagingImpl) getChannelMessaging()).initialize();
        // Completion is signalled synchronously, after any welcome message has been saved.
        completionListener.onCompleted();
    }

    @Override
    protected void onRemove(final Result result) {
        // A null result is allowed and is simply skipped; otherwise success is reported with a
        // null value and nothing else is cleaned up here.
        if (result != null) {
            result.success(null);
        }
    }

    @Override
    protected void onUpdate(final CompletionListener completionListener) {
        // There is nothing to refresh, so completion is reported straight away.
        completionListener.onCompleted();
    }

    /**
     * This overload passes the explicit identity fields to the info object, while the one-argument
     * variant gives it only the channel.
     */
    @Override
    protected ChannelInfo createChannelInfo(String identifier, String address, String serverAddress, String name,
                                            String otherName, String domain) {
        return new WindyChannelInfoImpl(this, identifier, address, serverAddress, name, otherName, domain);
    }
}

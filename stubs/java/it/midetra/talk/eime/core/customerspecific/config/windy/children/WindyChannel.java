// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.talk.eime.core.customerspecific.config.windy): one Wind conversation (with the assistant or an operator), a leaf channel with its list state.
package it.midetra.talk.eime.core.customerspecific.config.windy.children;

import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelMembers;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.foundations.callback.CompletionListener;
import it.midetra.talk.eime.core.foundations.callback.Result;

import java.io.File;
import java.util.Date;
import java.util.Set;

public class WindyChannel extends AbstractChannel {
    public static final String TYPE = "CHANNEL_WINDY";
    /** Server address of the conversations with the virtual assistant. */
    public static final String SERVER_ASSISTANT = "va";
    /** Server address of the conversations handed to an operator. */
    public static final String SERVER_OPERATOR = "op";

    private final ChannelType type = new ChannelTypeImpl<>(TYPE, WindyChannel.class);
    private final WindyProperties windyProperties = new WindyProperties();

    public WindyChannel(String identifier, String address, String serverAddress, String name, String otherName, String status,
                        boolean enabled, boolean visible, boolean hidden, boolean silent, boolean pinned, boolean deletable,
                        Date lastMessageDate, ChannelMembers members) {
        super(identifier, address, serverAddress, name, otherName, status, enabled, visible, hidden, silent, pinned, deletable, lastMessageDate, members);
    }

    public WindyProperties getWindyProperties() {
        return windyProperties;
    }

    @Override
    public ChannelType getType() {
        return type;
    }

    @Override
    public void removeChild(Channel child, Result result) {
    }

    @Override
    public void createChannel(String name, Set<Channel> channels, File file, Result result) {
        throw new IllegalArgumentException("Cannot add channels to a WindyChannel");
    }

    @Override
    public ChannelInfo createChannelInfo() {
        return new BaseChannelInfo(this);
    }

    @Override
    public ChannelInfo createChannelInfo(String identifier, String address, String serverAddress, String name, String otherName, String status) {
        return new BaseChannelInfo(this, identifier, address, serverAddress, name, otherName, status);
    }

    @Override
    public ChannelMessaging createChannelMessaging() {
        return new WindyChannelMessagingImpl(this);
    }

    /** Wind conversations are never deleted, only closed or archived. */
    @Override
    public ChannelProperties createChannelProperties() {
        return new BaseChannelProperties(this) {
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
    public void onInitialize(CompletionListener listener) {
        listener.onCompleted();
    }

    @Override
    public void onRemove(Result result) {
        if (result != null) {
            result.success(null);
        }
    }
}

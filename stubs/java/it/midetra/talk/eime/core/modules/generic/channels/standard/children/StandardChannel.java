// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a one-to-one conversation with another user.
package it.midetra.talk.eime.core.modules.generic.channels.standard.children;

import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.domain.channel.ChannelMembers;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.modules.generic.channels.ChildChannelMessagingImpl;
import it.midetra.talk.eime.core.services.server.Server;

import java.util.Date;

public class StandardChannel extends AbstractChannel {
    public static String TYPE = "CHANNEL_STANDARD";
    private final ChannelType type = new ChannelTypeImpl<>(TYPE, StandardChannel.class);

    public StandardChannel() {
        super();
    }

    public StandardChannel(String id, String address, String domain, String name, String altName, String status, boolean isArchived, boolean isActive,
                           boolean isPinned, boolean isDeletable, boolean isVirtual, boolean canChat, Date date, ChannelMembers members) {
        super(id, address, domain, name, altName, status, isArchived, isActive, isPinned, isDeletable, isVirtual, canChat, date, members);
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
        return new ChildChannelMessagingImpl(this);
    }

    @Override
    protected ChannelProperties createChannelProperties() {
        return new BaseChannelProperties(this) {
        };
    }

    /** Removes the conversation from the server's roster. */
    @Override
    protected void onRemove(Result result) {
        Server.getInstance().removeChannel(this, result);
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a group conversation: its members, owners, subject and custom configuration.
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelMembers;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.services.server.Server;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GroupChannel extends AbstractChannel {
    public static String TYPE = "CHANNEL_GROUP";
    private final ChannelType type = new ChannelTypeImpl<>(TYPE, GroupChannel.class);
    private final Set<Channel> owners;
    private final Map<String, Object> customConfig = new HashMap<>();

    public GroupChannel(String id, String address, String domain, String name, String altName, String status, boolean b1, boolean b2,
                        boolean b3, boolean b4, boolean b5, boolean b6, Date date, ChannelMembers members) {
        this(id, address, domain, name, altName, status, b1, b2, b3, b4, b5, b6, date, members, new HashSet<Channel>());
    }

    public GroupChannel(String id, String address, String domain, String name, String altName, String status, boolean b1, boolean b2,
                        boolean b3, boolean b4, boolean b5, boolean b6, Date date, ChannelMembers members, Set<Channel> owners) {
        super(id, address, domain, name, altName, status, b1, b2, b3, b4, b5, b6, date, members);
        this.owners = owners != null ? owners : new HashSet<Channel>();
    }

    public Set<Channel> getOwners() {
        return owners;
    }

    /** The group's settings the server publishes (dates, users, labels ...), as strings. */
    public Map<String, Object> getCustomConfig() {
        return customConfig;
    }

    /** Renames the group on the server; the local name follows on success. */
    public void changeSubject(final String subject, final Result result) {
        Server.getInstance().changeChannelName(this, subject, result);
    }

    @Override
    public ChannelType getType() {
        return type;
    }

    @Override
    protected ChannelInfo createChannelInfo() {
        return new GroupChannelInfoImpl(this);
    }

    @Override
    protected ChannelInfo createChannelInfo(String id, String address, String domain, String name, String altName, String status) {
        return new GroupChannelInfoImpl(this, id, address, domain, name, altName, status);
    }

    @Override
    protected ChannelMessaging createChannelMessaging() {
        return new GroupChildChannelMessagingImpl(this);
    }

    @Override
    protected ChannelProperties createChannelProperties() {
        return new BaseChannelProperties(this) {
        };
    }

    /** Leaves the group on the server. */
    @Override
    protected void onRemove(Result result) {
        Server.getInstance().removeChannel(this, result);
    }
}

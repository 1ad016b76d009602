// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the info of a group conversation: kept in step with the server (its events, its avatar).
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.avatar.RemoteAvatar;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.services.server.Server;
import it.midetra.talk.eime.core.services.server.ServerInterface;

public class GroupChannelInfoImpl extends BaseChannelInfo {
    private final GroupChannelInfoImpl$1 serverListener = new GroupChannelInfoImpl$1(this);

    public GroupChannelInfoImpl(Channel channel) {
        super(channel);
        Server.getInstance().registerEventsListener(serverListener, channel);
    }

    public GroupChannelInfoImpl(Channel channel, String id, String address, String domain, String name, String altName, String status) {
        super(channel, id, address, domain, name, altName, status);
        Server.getInstance().registerEventsListener(serverListener, channel);
    }

    /** Downloads the group's avatar thumbnail, then stores it and tells the listeners. */
    public static void _access$000(GroupChannelInfoImpl info, Result result) {
        String url = info.getAvatar() instanceof RemoteAvatar ? ((RemoteAvatar) info.getAvatar()).getThumbUrl() : null;
        if (url == null) {
            if (result != null) {
                result.success(null);
            }
            return;
        }
        Server.getInstance().downloadFile(url, new GroupChannelInfoImpl$4(info, url, result));
    }

    /** Reloads the info from the server, then its avatar. */
    @Override
    public void load(Result result) {
        Server.getInstance().loadChannel(getChannel(), ServerInterface.DownloadChannelAvatarAction.DOWNLOAD_AVATAR,
                ServerInterface.LoadChannelChildrenAction.LOAD_CHILDREN, new GroupChannelInfoImpl$2(this, result));
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        getObserver().fire(new GroupChannelInfoImpl$3(this));
    }

    @Override
    public void dispose() {
        Server.getInstance().unregisterEventsListener(serverListener, getChannel());
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the info of the push campaign buddy: the buddy tree (JSON) the server publishes on it, reloaded when the server reports a change.
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.services.server.Server;
import it.midetra.talk.eime.core.services.server.ServerInterface;

public class PushcampBuddyChannelInfoImpl extends BaseChannelInfo {
    private final PushcampChannelListener listener = new PushcampChannelListener(this);

    public PushcampBuddyChannelInfoImpl(Channel channel) {
        super(channel);
        Server.getInstance().registerEventsListener(listener, channel);
    }

    public PushcampBuddyChannelInfoImpl(Channel channel, String address) {
        super(channel, null, address, null, null, null, null);
        Server.getInstance().registerEventsListener(listener, channel);
    }

    /** The buddy tree last received, as JSON (the info's payload). */
    public static String getBuddyJson(PushcampBuddyChannelInfoImpl impl) {
        return impl.getPayload();
    }

    /** Loads the info from the server, then rebuilds the buddy tree from it. */
    @Override
    public void load(final Result result) {
        Server.getInstance().loadChannel(getChannel(), ServerInterface.DownloadChannelAvatarAction.DOWNLOAD_AVATAR,
                ServerInterface.LoadChannelChildrenAction.DO_NOT_LOAD_CHILDREN, new DynamicsBuddySaveResult(this, result));
    }
}

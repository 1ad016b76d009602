package it.midetra.talk.eime.core.modules.generic.channels.broadcast;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.avatar.ChannelAvatar;
import it.midetra.talk.eime.core.domain.channel.info.DefaultMutableChannelInfo;

/**
 * Info for the broadcast channel with fixed values. Every setter and getter here ignores stored
 * state.
 */
class BroadcastChannelInfoImpl extends DefaultMutableChannelInfo {

    /**
     * This is public, static and not final, so reassigning it changes the address reported by
     * every instance.
     */
    public static String ADDRESS="news";

    public BroadcastChannelInfoImpl(Channel channel) {
        super(channel);
    }

    public BroadcastChannelInfoImpl(Channel channel, String channelAddress) {
        super(channel, channelAddress);
    }

    /**
     * The payload is discarded, so getPayload stays null.
     */
    @Override
    public void setPayload(String payload) {

    }

    @Override
    public String getPayload() {
        return null;
    }

    @Override
    public String getAddress() {
        // The address given to the constructor is never reported here.
        return ADDRESS;
    }

    @Override
    public String getName() {
        return "Amministratore Evento";
    }

    @Override
    public String getAlternateName() {
        return "Amministratore Evento";
    }

    @Override
    public ChannelAvatar getAvatar() {
        // Avatar and server address are always null, so callers must handle null.
        return null;
    }

    @Override
    public String getStatus() {
        return "Amministratore Evento";
    }

    @Override
    public String getServerAddress() {
        return null;
    }

}

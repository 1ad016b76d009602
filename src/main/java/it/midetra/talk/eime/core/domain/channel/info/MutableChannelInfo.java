/*
 * Extends ChannelInfo with setters for the address, avatar, identifier and server address.
 */
package it.midetra.talk.eime.core.domain.channel.info;

import it.midetra.talk.eime.core.domain.channel.avatar.ChannelAvatar;

public interface MutableChannelInfo extends ChannelInfo
{
    void setAddress(String address);

    void setAvatar(ChannelAvatar avatar);

    void setIdentifier(String identifier);

    void setServerAddress(String serverAddress);

}

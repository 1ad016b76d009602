/*
 * Receives channel changes: availability, general info and chat state, each tagged with the
 * channel it concerns.
 */
package it.midetra.talk.eime.core.domain.channel.info;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.foundations.events.Observer;

public interface ChannelInfoListener extends Observer.Listener
{
    void onAvailabilityChanged(Channel channel, Channel.ChannelAvailability availability);

    void onInfoChanged(Channel channel);

    void onStateChanged(Channel channel, ChannelMessaging.ChatState composing);
}

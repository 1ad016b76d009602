/*
 * Callback registered on a properties observer, receiving the channel whose properties changed.
 */
package it.midetra.talk.eime.core.domain.channel.properties;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.events.Observer;

public interface ChannelPropertiesListener extends Observer.Listener
{
    void onChannelPropertiesChanged(Channel channel);
}

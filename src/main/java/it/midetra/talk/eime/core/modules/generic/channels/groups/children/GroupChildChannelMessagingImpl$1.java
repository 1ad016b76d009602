/*
 * Event callback that tells each non-null ChannelPropertiesListener the properties of a channel
 * have changed. The channel is captured when the callback is created, not read from the messaging
 * object when it fires.
 */
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelPropertiesListener;
import it.midetra.talk.eime.core.foundations.events.Observer;

class GroupChildChannelMessagingImpl$1
        implements Observer.Fireable<ChannelPropertiesListener> {
    private final Channel channel;
    final GroupChildChannelMessagingImpl messaging;

    GroupChildChannelMessagingImpl$1(GroupChildChannelMessagingImpl messaging, Channel channel) {
        this.messaging = messaging;
        this.channel = channel;
    }

    public void onFire(ChannelPropertiesListener value) {
        if (value != null) value.onChannelPropertiesChanged(this.channel);
    }
}

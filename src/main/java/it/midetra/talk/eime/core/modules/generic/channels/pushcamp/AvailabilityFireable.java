/*
 * Wraps a channel-availability change as an event that can be fired to every ChannelInfoListener
 * registered with the Pushcamp channel info's observer.
 */
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
import it.midetra.talk.eime.core.foundations.events.Observer;

/**
 * The availability is fixed when the object is built, but the channel is read from listener.impl
 * only when the event fires.
 */
class AvailabilityFireable implements Observer.Fireable<ChannelInfoListener> {
    final PushcampChannelListener listener;
    final Channel.ChannelAvailability availability;

    AvailabilityFireable(PushcampChannelListener listener, Channel.ChannelAvailability availability) {
        this.listener = listener;
        this.availability = availability;
    }

    @Override
    public void onFire(ChannelInfoListener obj) {
        obj.onAvailabilityChanged(listener.impl.getChannel(), availability);
    }
}

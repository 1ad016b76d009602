/*
 * Event callback carrying an availability captured at construction. When the observer fires it,
 * each ChannelInfoListener gets onAvailabilityChanged with the info's channel and that value.
 */
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
import it.midetra.talk.eime.core.foundations.events.Observer;

class GroupChannelInfoImpl$1$3
    implements Observer.Fireable<ChannelInfoListener>
{
  private final GroupChannelInfoImpl$1 this$1;

  GroupChannelInfoImpl$1$3(GroupChannelInfoImpl$1 this$1, Channel.ChannelAvailability availability)
  {
    this.this$1 = this$1;
    this.availability = availability;
  }
  
  public void onFire(ChannelInfoListener value) {
	  value.onAvailabilityChanged(this.this$1.info.getChannel(), this.availability);
}

/**
 * Fixed at construction, so all listeners in one fire receive the same availability.
 */
final Channel.ChannelAvailability availability;
}

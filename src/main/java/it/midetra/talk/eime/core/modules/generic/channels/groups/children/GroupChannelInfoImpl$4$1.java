/*
 * Event callback fired after avatar data is stored; it notifies each non-null ChannelInfoListener
 * that the info's channel changed and skips null entries.
 */
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
import it.midetra.talk.eime.core.foundations.events.Observer;

class GroupChannelInfoImpl$4$1
    implements Observer.Fireable<ChannelInfoListener>
{
  private final GroupChannelInfoImpl$4 this$1;

  GroupChannelInfoImpl$4$1(GroupChannelInfoImpl$4 this$1)
  {
    this.this$1 = this$1;
  }
  
  public void onFire(ChannelInfoListener value) {
	  if (value != null) value.onInfoChanged(this.this$1.info.getChannel());
}
}

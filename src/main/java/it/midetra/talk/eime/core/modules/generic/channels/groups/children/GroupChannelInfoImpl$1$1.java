/*
 * Event callback that, when fired by the info's observer, tells each ChannelInfoListener that the
 * channel of the held listener's info has changed.
 */
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
import it.midetra.talk.eime.core.foundations.events.Observer;

class GroupChannelInfoImpl$1$1
    implements Observer.Fireable<ChannelInfoListener>
{
  private final GroupChannelInfoImpl$1 this$1;

  GroupChannelInfoImpl$1$1(GroupChannelInfoImpl$1 this$1)
  {
    this.this$1 = this$1;
  }
  
  public void onFire(ChannelInfoListener value) {
	  value.onInfoChanged(this.this$1.info.getChannel());
}
}

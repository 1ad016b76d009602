/*
 * Event callback that notifies each ChannelInfoListener, through onInfoChanged, that the channel
 * of the held info has changed.
 */
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
import it.midetra.talk.eime.core.foundations.events.Observer;

class GroupChannelInfoImpl$3
    implements Observer.Fireable<ChannelInfoListener>
{
  private final GroupChannelInfoImpl info;

  GroupChannelInfoImpl$3(GroupChannelInfoImpl info)
  {
    this.info = info;
  }

  public void onFire(ChannelInfoListener listener)
  {
    listener.onInfoChanged(this.info.getChannel());
  }
}

/*
 * Event callback carrying a chat state captured at construction. When the observer fires it, each
 * ChannelInfoListener gets onStateChanged with the info's channel and that state.
 */
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.foundations.events.Observer;

class GroupChannelInfoImpl$1$2
    implements Observer.Fireable<ChannelInfoListener>
{
  private final GroupChannelInfoImpl$1 this$1;

  GroupChannelInfoImpl$1$2(GroupChannelInfoImpl$1 this$1, ChannelMessaging.ChatState state)
  {
    this.this$1 = this$1;
    this.chatState = state;
  }
  
  public void onFire(ChannelInfoListener value) {
	  value.onStateChanged(this.this$1.info.getChannel(), chatState);
}

/**
 * Fixed when the callback is created, so every listener reached in one fire sees the same state.
 */
final ChannelMessaging.ChatState chatState;
}

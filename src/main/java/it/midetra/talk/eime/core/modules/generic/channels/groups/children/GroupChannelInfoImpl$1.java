/*
 * Bridges ChannelListener callbacks to the listeners registered on a GroupChannelInfoImpl. Info,
 * state and availability changes are re-fired through the info's observer. The vcard, ack, error,
 * message-received and message-sent callbacks do nothing. The fired events report
 * info.getChannel() rather than the channel argument passed in.
 */
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.modules.generic.messages.VcardUpdatedMessage;
import it.midetra.talk.eime.core.services.server.events.ChannelListener;

import org.jivesoftware.smack.packet.StanzaError;

class GroupChannelInfoImpl$1
    implements ChannelListener
{
  /**
   * Read by the event callbacks to reach both the observer and the channel they report.
   */
  final GroupChannelInfoImpl info;

  GroupChannelInfoImpl$1(GroupChannelInfoImpl info)
  {
    this.info = info;
  }

  public void onChannelInfoChanged(Channel channel)
  {
    this.info.getObserver().fire(new GroupChannelInfoImpl$1$1(this));
  }

  public void onChannelInfoChanged(Channel channel, VcardUpdatedMessage message)
  {
  }

  public void onChannelStateChanged(final Channel channel, final ChannelMessaging.ChatState state)
  {
    this.info.getObserver().fire(new GroupChannelInfoImpl$1$2(this, state));
  }

  public void onAckMessageReceived(String messageId)
  {
  }

  public void onErrorMessageReceived(StanzaError.Type errorType, String messageId)
  {
  }

  public void onMessageReceived(Channel channels, ChannelMessage message)
  {
  }

  public void onMessageSent(Channel channels, ChannelMessage message)
  {
  }

  public void onChannelAvailabilityChanged(Channel channel, final Channel.ChannelAvailability availability)
  {
    this.info.getObserver().fire(new GroupChannelInfoImpl$1$3(this, availability));
  }
}

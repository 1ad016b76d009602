// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what the chat server reports about one channel.
package it.midetra.talk.eime.core.services.server.events;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.modules.generic.messages.VcardUpdatedMessage;

import org.jivesoftware.smack.packet.StanzaError;

public interface ChannelListener {
    void onMessageReceived(Channel channel, ChannelMessage message);

    void onMessageSent(Channel channel, ChannelMessage message);

    void onAckMessageReceived(String messageId);

    void onErrorMessageReceived(StanzaError.Type type, String errorMessage);

    void onChannelAvailabilityChanged(Channel channel, Channel.ChannelAvailability newAvailability);

    void onChannelInfoChanged(Channel channel);

    void onChannelStateChanged(Channel channel, ChannelMessaging.ChatState state);

    void onChannelInfoChanged(Channel channel, VcardUpdatedMessage vcard);
}

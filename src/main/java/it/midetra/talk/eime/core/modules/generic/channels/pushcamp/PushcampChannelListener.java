/*
 * Bridges server channel events to the observer of a PushcampBuddyChannelInfoImpl. Message, ack
 * and error callbacks are ignored. Availability and chat-state changes are fired to listeners at
 * once. Info and vCard changes first reload the info object, and the matching fireable is sent
 * only when that reload succeeds.
 */
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.modules.generic.messages.VcardUpdatedMessage;
import it.midetra.talk.eime.core.services.server.events.ChannelListener;

import org.jivesoftware.smack.packet.StanzaError;

class PushcampChannelListener implements ChannelListener {

    /**
     * The info object whose observer receives the events. The fireables and load callbacks reach
     * the channel through this field.
     */
    final PushcampBuddyChannelInfoImpl impl;

    PushcampChannelListener(PushcampBuddyChannelInfoImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onMessageReceived(Channel channel, ChannelMessage message) {

    }

    @Override
    public void onMessageSent(Channel channel, ChannelMessage message) {

    }

    @Override
    public void onAckMessageReceived(String messageId) {

    }

    @Override
    public void onErrorMessageReceived(StanzaError.Type type, String errorMessage) {

    }

    /**
     * The channel argument is not used. The fired event carries impl's channel instead.
     */
    @Override
    public void onChannelAvailabilityChanged(Channel channel, Channel.ChannelAvailability newAvailability) {
        impl.getObserver().fire(new AvailabilityFireable(this, newAvailability));
    }

    @Override
    public void onChannelInfoChanged(Channel channel) {
        impl.load(new InfoChangedLoadCallback(this));
    }

    @Override
    public void onChannelStateChanged(Channel channel, ChannelMessaging.ChatState state) {
        impl.getObserver().fire(new ChatStateFireable(this, state));
    }

    /**
     * The vCard payload itself is ignored. The info is reloaded from its source instead.
     */
    @Override
    public void onChannelInfoChanged(Channel channel, VcardUpdatedMessage vcard) {
        impl.load(new VcardChangedLoadCallback(this));
    }
}

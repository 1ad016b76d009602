package it.midetra.talk.eime.core.domain.channel.messaging;

import it.midetra.talk.eime.core.foundations.events.Observer;

/**
 * Event listener triggered on activities happening on {@link ChannelMessaging}.
 */
public interface ChannelMessagingListener extends Observer.Listener {

    /**
     * Called when a message change occurs into the current channel messaging.
     *
     * @param msg the message which changed.
     */
    void onMessageChanged(ChannelMessage msg);

    /**
     * Called when a new message is received by the current channel messaging.
     *
     * @param msg the message which is received.
     */
    void onMessageReceived(ChannelMessage msg);

    /**
     * Called when a message is removed from the current channel messaging.
     *
     * @param msg the message which is removed.
     */
    void onMessageRemoved(ChannelMessage msg);

    /**
     * Called when a message is sent from the current channel messaging.
     *
     * @param msg the message which is sent.
     */
    void onMessageSent(ChannelMessage msg);

}

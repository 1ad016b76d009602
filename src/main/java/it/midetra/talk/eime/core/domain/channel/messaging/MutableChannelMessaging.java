package it.midetra.talk.eime.core.domain.channel.messaging;

import it.midetra.talk.eime.core.foundations.events.Observer;

/**
 * This interface contains all the methods used to modify the state of the related Messaging channel.
 */
public interface MutableChannelMessaging extends ChannelMessaging {

    /**
     * @return the messaging observer used to fire changes over messaging-related events.
     */
    Observer<ChannelMessagingListener> getMessagingObserver();

    /**
     * Sets the last message of a channel.
     *
     * @param msg the message to be set.
     */
    public void setLastMessage(ChannelMessage msg);

    /**
     * Sets the current number of unread messages.
     *
     * @param unreadMessagesCount the number of unread messages.
     */
    void setUnReadMessagesCount(Integer unreadMessagesCount);

}

package it.midetra.talk.eime.core.modules.generic.channels;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessaging;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observer;

import java.util.Collection;
import java.util.List;

/**
 * Messaging for a container channel. Sending, chat state, drafts, unread counters and removing all
 * messages are silently ignored. Queries, changeMessage and removeMessage throw RuntimeException,
 * so callers must not use them on this channel.
 */
public class ContainerChannelsMessagingImpl implements MutableChannelMessaging {

    /**
     * The same Observer instance is returned as both observable and observer, so listeners
     * registered through either getter share one list.
     */
    private Observer<ChannelMessagingListener> observer = new Observer<>();
    private Channel channel;

    public ContainerChannelsMessagingImpl(Channel channel) {
        // A container's messaging cannot exist without its channel, so null is rejected at
        // construction.
        if (channel == null) {
            throw new IllegalArgumentException();
        }
        this.channel = channel;
    }

    @Override
    public void sendMessage(ChannelMessage message, Result callback) {
//        This method does nothing
    }

    @Override
    public void changeMessage(ChannelMessage message, Result callback) {
        throw new RuntimeException();
    }

    @Override
    public void changeChatState(final ChannelMessaging.ChatState chatState, Result callback) {
//        This method does nothing
    }

    /**
     * Every find overload throws instead of returning an empty collection.
     */
    @Override
    public Collection<ChannelMessage> find(long from, long to, List<String> channelList,
                                           List<String> messageList, boolean onlyUnread) {
        throw new RuntimeException();
    }

    @Override
    public Collection<ChannelMessage> find(long from, long to, List<String> channelList, List<String> messageList, List<MessageProperties.Direction> directions, List<MessageProperties.State> states, List<MessageProperties.ReceiptStatus> receiptStatuses, List<MessageProperties.ReadStatus> readStatuses,
                                           boolean onlyUnread) {
        throw new RuntimeException();
    }

    @Override
    public Collection<ChannelMessage> find(long from, long to, boolean onlyUnread) {
        throw new RuntimeException();
    }

    @Override
    public Collection<ChannelMessage> find(long from, boolean onlyUnread) {
        throw new RuntimeException();
    }

    @Override
    public Collection<ChannelMessage> find(List<String> channelList, boolean onlyUnread) {
        throw new RuntimeException();
    }

    @Override
    public ChannelMessage getLastMessage(List<MessageProperties.Direction> directions) {
        throw new RuntimeException();
    }

    @Override
    public ChannelMessage getLastMessage() {
        throw new RuntimeException();
    }

    /**
     * size throws rather than reporting 0, unlike getUnReadMessagesCount.
     */
    @Override
    public long size() {
        throw new RuntimeException();
    }

    @Override
    public long size(List<String> addressList) {
        throw new RuntimeException();
    }

    @Override
    public void dispose() {
//        This method does nothing
    }

    @Override
    public Observer<ChannelMessagingListener> getMessagingObservable() {
        return observer;
    }

    @Override
    public Observer<ChannelMessagingListener> getMessagingObserver() {
        return observer;
    }

    @Override
    public void setUnReadMessagesCount(Integer unReadMessagesCount) {
//        This method does nothing
    }

    @Override
    public void incrementUnReadMessagesCount(int i) {
//        This method does nothing
    }

    /**
     * This is always 0, whatever was passed to setUnReadMessagesCount or
     * incrementUnReadMessagesCount.
     */
    @Override
    public int getUnReadMessagesCount() {
        return 0;
    }

    @Override
    public void resetUnReadMessages() {
//        This method does nothing
    }

    /**
     * This returns null, not an empty list, so callers must check for null.
     */
    @Override
    public List<ChannelMessage> getUnReadMessages() {
        return null;
    }

    @Override
    public void saveDraft(ChannelMessage message) {
//        This method does nothing
    }

    @Override
    public void removeAllMessages() {
//        This method does nothing
    }

    @Override
    public void removeMessage(ChannelMessage channelMessage, Result result) {
        throw new RuntimeException();
    }

    @Override
    public void setLastMessage(ChannelMessage message) {
//        This method does nothing
    }
}

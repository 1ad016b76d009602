/*
 * Provides the messaging object for the Windy container channel, which holds no messages of its
 * own and serves mainly to relay its children's events to listeners. A single observer is handed
 * out by both getMessagingObserver and getMessagingObservable, so listeners registered through
 * either name receive anything fired through the other. WindyChannels fires on that observer to
 * pass on message events from its child channels. The unread count reads as zero whatever count is
 * set, incremented or reset.
 */
package it.midetra.chat.eime.channels.windy.container;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessaging;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContainerWindyChannelsMessagingImpl implements MutableChannelMessaging {

    /**
     * The only listener registry in this class. Both getter methods return this same instance, so
     * there is exactly one set of listeners per container.
     */
    private Observer<ChannelMessagingListener> observer = new Observer<>();

    private Channel channel;

    /**
     * Rejects a null channel with IllegalArgumentException, so a successfully built instance
     * always has a non-null channel.
     */
    public ContainerWindyChannelsMessagingImpl(Channel channel) {
        if(channel == null) {
            throw new IllegalArgumentException();
        }

        this.channel = channel;
    }

    @Override
    public void changeChatState(ChannelMessaging.ChatState state, Result result) {

    }

    @Override
    public void setUnReadMessagesCount(Integer count) {

    }

    @Override
    public void changeMessage(ChannelMessage message, Result result) {
        throw new RuntimeException();
    }

    @Override
    public void dispose() {

    }

    @Override
    public Collection<ChannelMessage> find(long index, boolean back) {
        throw new RuntimeException();
    }

    @Override
    public ChannelMessage getLastMessage() {
        throw new RuntimeException();
    }

    @Override
    public ChannelMessage getLastMessage(List<MessageProperties.Direction> directions) {
        throw new RuntimeException();
    }

    /**
     * WindyChannels casts its messaging to MutableChannelMessaging and fires on this observer to
     * pass on changed, received and sent events from its children.
     */
    @Override
    public Observer<ChannelMessagingListener> getMessagingObserver() {
        return observer;
    }

    @Override
    public List<ChannelMessage> getUnReadMessages() {
        // The container holds no messages, as getUnReadMessagesCount tells.
        return new ArrayList<>();
    }

    /**
     * Always 0, because setUnReadMessagesCount, incrementUnReadMessagesCount and
     * resetUnReadMessages store no count here.
     */
    @Override
    public int getUnReadMessagesCount() {
        return 0;
    }

    @Override
    public void incrementUnReadMessagesCount(int count) {

    }

    @Override
    public void removeAllMessages() {

    }

    @Override
    public void removeMessage(ChannelMessage message, Result result) {
        throw new RuntimeException();
    }

    @Override
    public void resetUnReadMessages() {

    }



    @Override
    public void saveDraft(ChannelMessage message) {

    }

    @Override
    public void sendMessage(ChannelMessage message, Result result) {

    }

    @Override
    public void setLastMessage(ChannelMessage lastMessage) {

    }

    @Override
    public long size() {
        throw new RuntimeException();
    }

    @Override
    public Collection<ChannelMessage> find(long index, long count, boolean forward) {
        throw new RuntimeException();
    }

    /**
     * Same instance as getMessagingObserver, so a listener added here hears every event the
     * container fires through that method.
     */
    @Override
    public Observer<ChannelMessagingListener> getMessagingObservable() {
        return observer;
    }

    @Override
    public long size(List<String> senders) {
        throw new RuntimeException();
    }

    @Override
    public Collection<ChannelMessage> find(List<String> senders, boolean forward) {
        throw new RuntimeException();
    }

    @Override
    public Collection<ChannelMessage> find(long index, long count, List<String> senders, List<String> types, boolean forward) {
        throw new RuntimeException();
    }

    @Override
    public Collection<ChannelMessage> find(long index, long count, List<String> directions, List<String> types, List<MessageProperties.Direction> listDirection, List<MessageProperties.State> listState, List<MessageProperties.ReceiptStatus> receiptStatuses, List<MessageProperties.ReadStatus> readStatuses, boolean forward) {
        throw new RuntimeException();
    }


}

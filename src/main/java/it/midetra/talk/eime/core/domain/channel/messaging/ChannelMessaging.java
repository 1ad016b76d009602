package it.midetra.talk.eime.core.domain.channel.messaging;

import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observable;
import it.midetra.talk.eime.core.foundations.objects.Disposable;

import java.util.Collection;
import java.util.List;

/**
 * This interface contains all the methods used to exchange messages with the connected channel.
 */
public interface ChannelMessaging extends Disposable {

    /**
     * Defines the states of the current chat.
     */
    public enum ChatState {
        /**
         * Only two chat states exist. changeChatState takes one of them per call, together with a
         * callback that may be null.
         */
        COMPOSING,
        PAUSED
    }

    /**
     * Updates the current chatting state.
     *
     * @param chatState   the new chat state.
     * @param callback    the result callback (null if any).
     */
    void changeChatState(final ChatState chatState, final Result callback);

    /**
     * Updates a stored message.
     *
     * @param message  the message to change (mutable or not).
     * @param callback the result callback (null if any).
     */
    void changeMessage(final ChannelMessage message, final Result callback);

    /**
     * Finds and retrieves multiple messages.
     *
     * @param headCount       the number of messages to retrieve.
     * @param limitTransaction the transaction limit to consider.
     * @param identifiers     the list of message identifiers.
     * @param serverIdentifiers the list of message server identifiers.
     * @param directions      the list of message directions.
     * @param states          the list of message states.
     * @param receiptStatuses the list of message receipt statuses.
     * @param readStatuses    the list of message read statuses.
     * @param ascendant       defines if the order is ascendant or not.
     * @return a list of messages selected.
     */
    Collection<ChannelMessage> find(final long headCount, final long limitTransaction, final List<String> identifiers, final List<String> serverIdentifiers, final List<MessageProperties.Direction> directions, final List<MessageProperties.State> states, final List<MessageProperties.ReceiptStatus> receiptStatuses, final List<MessageProperties.ReadStatus> readStatuses, boolean ascendant);

    /**
     * Finds and retrieves multiple messages.
     *
     * @param headCount       the number of messages to retrieve.
     * @param limitTransaction the transaction limit to consider.
     * @param identifiers     the list of message identifiers.
     * @param serverIdentifiers the list of message server identifiers.
     * @param ascendant       defines if the order is ascendant or not.
     * @return a list of messages selected.
     */
    Collection<ChannelMessage> find(final long headCount, final long limitTransaction, final List<String> identifiers, final List<String> serverIdentifiers, boolean ascendant);

    /**
     * Finds and retrieves multiple messages.
     *
     * @param headCount       the number of messages to retrieve.
     * @param limitTransaction the transaction limit to consider.
     * @param ascendant       defines if the order is ascendant or not.
     * @return a list of messages selected.
     */
    Collection<ChannelMessage> find(final long headCount, final long limitTransaction, boolean ascendant);

    /**
     * Finds and retrieves multiple messages.
     *
     * @param headCount   the number of messages to retrieve.
     * @param ascendant   defines if the order is ascendant or not.
     * @return a list of messages selected.
     */
    Collection<ChannelMessage> find(final long headCount, boolean ascendant);

    /**
     * Finds and retrieves multiple messages filtered by a list of provided message unique identifiers.
     *
     * @param identifiers the list of message identifiers to filter messages.
     * @param ascendant   defines if the order is ascendant or not.
     * @return a list of filtered messages.
     */
    Collection<ChannelMessage> find(final List<String> identifiers, boolean ascendant);


    /**
     * Retrieves the last message of the channel.
     *
     * @return an instance of the last message of the channel.
     */
    ChannelMessage getLastMessage();

    /**
     * Retrieves the last message of the channel.
     *
     * @param directions a list of directions to make more clear which last message you need.
     * @return an instance of the last message of the channel.
     */
    ChannelMessage getLastMessage(List<MessageProperties.Direction> directions);

    /**
     * @return the observable to subscribe for changes related to the messages.
     */
    Observable<ChannelMessagingListener> getMessagingObservable();

    /**
     * @return a list of unread messages for the current messaging
     */
    List<ChannelMessage> getUnReadMessages();

    /**
     * @return the number of unread messages.
     */
    int getUnReadMessagesCount();

    /**
     * Adds the provided unReadCount to the current value.
     */
    void incrementUnReadMessagesCount(final int unReadCount);

    /**
     * Bulk-removes all the messages associated to the chat.
     */
    void removeAllMessages();

    /**
     * Removes a stored message.
     *
     * @param message  the message to remove
     * @param callback the result callback (null if any)
     */
    void removeMessage(final ChannelMessage message, final Result callback);

    /**
     * Resets the counting related to the unread messages.
     */
    void resetUnReadMessages();

    /**
     * Saves a draft for the message related to the current chat.
     * @param draft the draft message.
     */
    void saveDraft(final ChannelMessage draft);

    /**
     * Sends a message through the channel.
     *
     * @param message  the message to send
     * @param callback the result callback (null if any)
     */
    void sendMessage(final ChannelMessage message, final Result callback);

    /**
     * @return the current size (number of messages) for the associated Channel.
     */
    long size();

    /**
     * @param states a list of states to filter the results
     * @return the current size (number of messages) for the associated Channel by a list of message states.
     */
    long size(final List<String> states);
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the store of chat messages.
package it.midetra.talk.eime.core.services.device.dao;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;

import java.util.HashMap;
import java.util.List;

public interface MessageDAO {
    Boolean changeMessagePayload(String serverId, String payload);

    Boolean changeMessageProperties(String serverId, MessageProperties properties);

    Boolean changeMessagesProperties(String address, MessageProperties properties);

    Boolean existsByArchivedId(String archivedId);

    Boolean existsByServerId(String serverId);

    ChannelMessage load(String serverId);

    HashMap<String, ChannelMessage> loadLastMessages(List<String> channelsTypes, List<String> messagesTypes, List<String> ignoredMessagesTypes);

    HashMap<String, Integer> loadUnReadMessagesCountByType(List<String> channelsTypes, List<String> messagesTypes, List<String> ignoredMessagesTypes);

    Boolean remove(List<ChannelMessage> channelMessages);

    Boolean removeByProperties(MessageProperties properties);

    boolean resetUnReadMessages(String address);

    Boolean save(ChannelMessage channelMessage);

    long size(String address, List<String> messagesTypes, List<String> ignoredMessagesTypes);

    List<ChannelMessage> load(String address, long position, long count, boolean sortByDate,
                              List<String> messagesTypes, List<String> ignoredMessagesTypes,
                              List<MessageProperties.Direction> directions, List<MessageProperties.State> states,
                              List<MessageProperties.ReceiptStatus> receiptStatuses, List<MessageProperties.ReadStatus> readStatuses);

    List<ChannelMessage> load(boolean sortByDate, List<MessageProperties.Direction> directions, List<MessageProperties.State> states,
                              List<MessageProperties.ReceiptStatus> receiptStatuses, List<MessageProperties.ReadStatus> readStatuses);
}

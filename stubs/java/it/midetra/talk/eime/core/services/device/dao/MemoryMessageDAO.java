// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the message store kept in memory (Realm's native library does not load on the JVM).
package it.midetra.talk.eime.core.services.device.dao;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MemoryMessageDAO implements MessageDAO {
    private final List<ChannelMessage> messages = new ArrayList<>();

    private static String address(ChannelMessage message) {
        return message.getChannel() == null ? null : message.getChannel().getChannelInfo().getAddress();
    }

    private static String typeName(ChannelMessage message) {
        return message.getType() == null ? null : message.getType().getTypeName();
    }

    private static Date date(ChannelMessage message) {
        Date date = message.getSendDate() != null ? message.getSendDate() : message.getReceiveDate();
        return date != null ? date : new Date(0);
    }

    private ChannelMessage byServerId(String serverId) {
        for (ChannelMessage message : messages) {
            if (serverId != null && serverId.equals(message.getServerId())) {
                return message;
            }
        }
        return null;
    }

    private static boolean typeMatches(ChannelMessage message, List<String> types, List<String> ignored) {
        String type = typeName(message);
        return (types == null || types.contains(type)) && (ignored == null || !ignored.contains(type));
    }

    @Override
    public synchronized Boolean changeMessagePayload(String serverId, String payload) {
        ChannelMessage message = byServerId(serverId);
        if (message == null) {
            return false;
        }
        if (payload != null) {
            message.setPayload(payload);
        }
        return true;
    }

    @Override
    public synchronized Boolean changeMessageProperties(String serverId, MessageProperties properties) {
        ChannelMessage message = byServerId(serverId);
        if (message == null) {
            return false;
        }
        message.setProperties(properties);
        return true;
    }

    @Override
    public synchronized Boolean changeMessagesProperties(String address, MessageProperties properties) {
        boolean changed = false;
        for (ChannelMessage message : messages) {
            if (address != null && address.equals(address(message))) {
                message.setProperties(new MessageProperties(properties.getDirection(), properties.getState(), properties.getReceiptStatus(), properties.getReadStatus()));
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public synchronized Boolean existsByArchivedId(String archivedId) {
        for (ChannelMessage message : messages) {
            if (archivedId != null && archivedId.equals(message.getArchivedId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized Boolean existsByServerId(String serverId) {
        return byServerId(serverId) != null;
    }

    @Override
    public synchronized ChannelMessage load(String serverId) {
        return byServerId(serverId);
    }

    private boolean channelTypeMatches(ChannelMessage message, List<String> channelsTypes) {
        return channelsTypes == null || (message.getChannel() != null && channelsTypes.contains(message.getChannel().getType().getTypeName()));
    }

    @Override
    public synchronized HashMap<String, ChannelMessage> loadLastMessages(List<String> channelsTypes, List<String> messagesTypes, List<String> ignoredMessagesTypes) {
        HashMap<String, ChannelMessage> result = new HashMap<>();
        for (ChannelMessage message : messages) {
            if (!channelTypeMatches(message, channelsTypes) || !typeMatches(message, messagesTypes, ignoredMessagesTypes)) {
                continue;
            }
            ChannelMessage last = result.get(address(message));
            if (last == null || !date(message).before(date(last))) {
                result.put(address(message), message);
            }
        }
        return result;
    }

    @Override
    public synchronized HashMap<String, Integer> loadUnReadMessagesCountByType(List<String> channelsTypes, List<String> messagesTypes, List<String> ignoredMessagesTypes) {
        HashMap<String, Integer> result = new HashMap<>();
        for (ChannelMessage message : messages) {
            if (channelTypeMatches(message, channelsTypes) && typeMatches(message, messagesTypes, ignoredMessagesTypes)
                    && message.getProperties().getReadStatus() == MessageProperties.ReadStatus.NOT_READ) {
                Integer count = result.get(address(message));
                result.put(address(message), count == null ? 1 : count + 1);
            }
        }
        return result;
    }

    @Override
    public synchronized Boolean remove(List<ChannelMessage> channelMessages) {
        return messages.removeAll(channelMessages);
    }

    @Override
    public synchronized Boolean removeByProperties(MessageProperties properties) {
        List<ChannelMessage> matching = new ArrayList<>();
        for (ChannelMessage message : messages) {
            if (properties.equals(message.getProperties())) {
                matching.add(message);
            }
        }
        return messages.removeAll(matching);
    }

    @Override
    public synchronized boolean resetUnReadMessages(String address) {
        for (ChannelMessage message : messages) {
            if (address != null && address.equals(address(message)) && message.getProperties().getReadStatus() == MessageProperties.ReadStatus.NOT_READ) {
                message.getProperties().setReadStatus(MessageProperties.ReadStatus.READ);
            }
        }
        return true;
    }

    /** Volatile messages are not kept; a message with the serverId of a stored one replaces it. */
    @Override
    public synchronized Boolean save(ChannelMessage channelMessage) {
        if (channelMessage == null) {
            return false;
        }
        if (Boolean.TRUE.equals(channelMessage.isVolatile())) {
            return true;
        }
        ChannelMessage stored = byServerId(channelMessage.getServerId());
        if (stored != null && stored != channelMessage) {
            messages.remove(stored);
        }
        if (!messages.contains(channelMessage)) {
            messages.add(channelMessage);
        }
        return true;
    }

    @Override
    public synchronized long size(String address, List<String> messagesTypes, List<String> ignoredMessagesTypes) {
        long size = 0;
        for (ChannelMessage message : messages) {
            if ((address == null || address.equals(address(message))) && typeMatches(message, messagesTypes, ignoredMessagesTypes)
                    && message.getProperties().getState() != MessageProperties.State.REMOVING) {
                size++;
            }
        }
        return size;
    }

    /** With count 0 every matching message is returned; sortByDate puts the newest first. */
    @Override
    public synchronized List<ChannelMessage> load(String address, long position, long count, boolean sortByDate,
                                                  List<String> messagesTypes, List<String> ignoredMessagesTypes,
                                                  List<MessageProperties.Direction> directions, List<MessageProperties.State> states,
                                                  List<MessageProperties.ReceiptStatus> receiptStatuses, List<MessageProperties.ReadStatus> readStatuses) {
        List<ChannelMessage> matching = new ArrayList<>();
        for (ChannelMessage message : messages) {
            MessageProperties p = message.getProperties();
            if ((address == null || address.equals(address(message)))
                    && typeMatches(message, messagesTypes, ignoredMessagesTypes)
                    && (directions == null || directions.contains(p.getDirection()))
                    && (states == null || states.contains(p.getState()))
                    && (receiptStatuses == null || receiptStatuses.contains(p.getReceiptStatus()))
                    && (readStatuses == null || readStatuses.contains(p.getReadStatus()))) {
                matching.add(message);
            }
        }
        Comparator<ChannelMessage> byDate = new Comparator<ChannelMessage>() {
            @Override
            public int compare(ChannelMessage a, ChannelMessage b) {
                return date(a).compareTo(date(b));
            }
        };
        Collections.sort(matching, sortByDate ? Collections.reverseOrder(byDate) : byDate);
        if (count <= 0) {
            return matching;
        }
        int from = (int) Math.min(position, matching.size());
        int to = (int) Math.min(position + count, matching.size());
        return new ArrayList<>(matching.subList(from, to));
    }

    @Override
    public List<ChannelMessage> load(boolean sortByDate, List<MessageProperties.Direction> directions, List<MessageProperties.State> states,
                                     List<MessageProperties.ReceiptStatus> receiptStatuses, List<MessageProperties.ReadStatus> readStatuses) {
        return load(null, 0, 0, sortByDate, null, null, directions, states, receiptStatuses, readStatuses);
    }

    public synchronized void clear() {
        messages.clear();
    }
}

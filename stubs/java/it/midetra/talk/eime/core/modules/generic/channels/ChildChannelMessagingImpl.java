// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the messages of one conversation: sends through the server,
// stores what goes out and comes in, counts the unread ones and tells the listeners.
package it.midetra.talk.eime.core.modules.generic.channels;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessaging;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.core.modules.generic.messages.VcardUpdatedMessage;
import it.midetra.talk.eime.core.services.device.dao.DAO;
import it.midetra.talk.eime.core.services.server.Server;
import it.midetra.talk.eime.core.services.server.events.ChannelListener;

import org.jivesoftware.smack.packet.StanzaError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChildChannelMessagingImpl implements MutableChannelMessaging, ChannelListener {
    protected Channel channel;
    /** Cached message count; null until counted again. */
    protected Long messagesSize;
    private final Observer<ChannelMessagingListener> observer = new Observer<>();
    private ChannelMessage lastMessage;
    private int unReadMessagesCount;
    private ChannelMessage draft;

    public ChildChannelMessagingImpl(Channel channel) {
        this.channel = channel;
        Server.getInstance().registerEventsListener(this, channel);
    }

    public Channel getChannel() {
        return channel;
    }

    private String address() {
        return channel.getChannelInfo() == null ? null : channel.getChannelInfo().getAddress();
    }

    private void fireSent(final ChannelMessage message) {
        observer.fire(new Observer.Fireable<ChannelMessagingListener>() {
            @Override
            public void onFire(ChannelMessagingListener listener) {
                listener.onMessageSent(message);
            }
        });
    }

    private void fireChanged(final ChannelMessage message) {
        observer.fire(new Observer.Fireable<ChannelMessagingListener>() {
            @Override
            public void onFire(ChannelMessagingListener listener) {
                listener.onMessageChanged(message);
            }
        });
    }

    /** Stamps the message as the user's, stores it as SENDING and hands it to the server; SENT or NOT_SENT follows its answer. */
    @Override
    public void sendMessage(final ChannelMessage message, final Result callback) {
        Date now = new Date();
        message.setChannel(channel);
        if (message.getSender() == null) {
            message.setSender(AccessPoint.getUserInstance().getUserProfile());
        }
        if (message.getSendDate() == null) {
            message.setSendDate(now);
        }
        message.getProperties().setDirection(MessageProperties.Direction.OUTGOING);
        message.getProperties().setState(MessageProperties.State.SENDING);
        message.getProperties().setReadStatus(MessageProperties.ReadStatus.NOT_APPLICABLE);
        DAO.getInstance().getMessageDAO().save(message);
        lastMessage = message;
        channel.setLastMessageDate(message.getSendDate());
        messagesSize = null;
        fireSent(message);
        Server.getInstance().sendMessage(message, new Result<Object, Object>() {
            @Override
            protected void onSuccess(Object value) {
                message.getProperties().setState(MessageProperties.State.SENT);
                DAO.getInstance().getMessageDAO().save(message);
                fireChanged(message);
                if (callback != null) {
                    callback.success(message);
                }
            }

            @Override
            protected void onFail(Object error) {
                message.getProperties().setState(MessageProperties.State.NOT_SENT);
                DAO.getInstance().getMessageDAO().save(message);
                fireChanged(message);
                if (callback != null) {
                    callback.failure(error);
                }
            }
        });
    }

    /** A message from the server: stored, counted as unread and passed to the listeners. */
    @Override
    public void onMessageReceived(Channel channel, final ChannelMessage message) {
        if (message.getChannel() == null) {
            message.setChannel(this.channel);
        }
        DAO.getInstance().getMessageDAO().save(message);
        lastMessage = message;
        this.channel.setLastMessageDate(message.getReceiveDate() != null ? message.getReceiveDate() : new Date());
        if (message.getProperties().getReadStatus() == MessageProperties.ReadStatus.NOT_READ) {
            unReadMessagesCount++;
        }
        messagesSize = null;
        observer.fire(new Observer.Fireable<ChannelMessagingListener>() {
            @Override
            public void onFire(ChannelMessagingListener listener) {
                listener.onMessageReceived(message);
            }
        });
    }

    @Override
    public void onMessageSent(Channel channel, ChannelMessage message) {
        fireChanged(message);
    }

    @Override
    public void onAckMessageReceived(String messageId) {
        ChannelMessage message = DAO.getInstance().getMessageDAO().load(messageId);
        if (message != null) {
            message.getProperties().setState(MessageProperties.State.DELIVERED);
            DAO.getInstance().getMessageDAO().save(message);
            fireChanged(message);
        }
    }

    @Override
    public void onErrorMessageReceived(StanzaError.Type type, String errorMessage) {
    }

    @Override
    public void onChannelAvailabilityChanged(Channel channel, Channel.ChannelAvailability newAvailability) {
    }

    @Override
    public void onChannelInfoChanged(Channel channel) {
    }

    @Override
    public void onChannelStateChanged(Channel channel, ChatState state) {
    }

    @Override
    public void onChannelInfoChanged(Channel channel, VcardUpdatedMessage vcard) {
    }

    @Override
    public void changeChatState(ChatState chatState, Result callback) {
        Server.getInstance().sendState(channel, null, chatState, callback);
    }

    @Override
    public void changeMessage(ChannelMessage message, Result callback) {
        DAO.getInstance().getMessageDAO().save(message);
        fireChanged(message);
        if (callback != null) {
            callback.success(message);
        }
    }

    @Override
    public Collection<ChannelMessage> find(long headCount, long limitTransaction, List<String> identifiers, List<String> serverIdentifiers,
                                           List<MessageProperties.Direction> directions, List<MessageProperties.State> states,
                                           List<MessageProperties.ReceiptStatus> receiptStatuses, List<MessageProperties.ReadStatus> readStatuses, boolean ascendant) {
        List<ChannelMessage> found = DAO.getInstance().getMessageDAO().load(address(), headCount, limitTransaction, !ascendant, null, null,
                directions, states, receiptStatuses, readStatuses);
        List<ChannelMessage> result = new ArrayList<>();
        for (ChannelMessage message : found) {
            if ((identifiers == null || identifiers.contains(message.getIdentifier()))
                    && (serverIdentifiers == null || serverIdentifiers.contains(message.getServerId()))) {
                result.add(message);
            }
        }
        return result;
    }

    @Override
    public Collection<ChannelMessage> find(long headCount, long limitTransaction, List<String> identifiers, List<String> serverIdentifiers, boolean ascendant) {
        return find(headCount, limitTransaction, identifiers, serverIdentifiers, null, null, null, null, ascendant);
    }

    @Override
    public Collection<ChannelMessage> find(long headCount, long limitTransaction, boolean ascendant) {
        return find(headCount, limitTransaction, null, null, ascendant);
    }

    @Override
    public Collection<ChannelMessage> find(long headCount, boolean ascendant) {
        return find(headCount, 0, ascendant);
    }

    /** The unread messages whose type is one of types. */
    @Override
    public Collection<ChannelMessage> find(List<String> types, boolean ascendant) {
        return DAO.getInstance().getMessageDAO().load(address(), 0, 0, !ascendant, types, null, null, null, null,
                Collections.singletonList(MessageProperties.ReadStatus.NOT_READ));
    }

    @Override
    public ChannelMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public ChannelMessage getLastMessage(List<MessageProperties.Direction> directions) {
        List<ChannelMessage> found = DAO.getInstance().getMessageDAO().load(address(), 0, 1, true, null, null, directions, null, null, null);
        return found.isEmpty() ? null : found.get(0);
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
    public List<ChannelMessage> getUnReadMessages() {
        return DAO.getInstance().getMessageDAO().load(address(), 0, 0, false, null, null, null, null, null,
                Collections.singletonList(MessageProperties.ReadStatus.NOT_READ));
    }

    @Override
    public int getUnReadMessagesCount() {
        return unReadMessagesCount;
    }

    @Override
    public void incrementUnReadMessagesCount(int unReadCount) {
        unReadMessagesCount += unReadCount;
    }

    @Override
    public void removeAllMessages() {
        DAO.getInstance().getMessageDAO().remove(DAO.getInstance().getMessageDAO().load(address(), 0, 0, false, null, null, null, null, null, null));
        lastMessage = null;
        unReadMessagesCount = 0;
        messagesSize = null;
    }

    @Override
    public void removeMessage(final ChannelMessage message, Result callback) {
        DAO.getInstance().getMessageDAO().remove(Collections.singletonList(message));
        messagesSize = null;
        observer.fire(new Observer.Fireable<ChannelMessagingListener>() {
            @Override
            public void onFire(ChannelMessagingListener listener) {
                listener.onMessageRemoved(message);
            }
        });
        if (callback != null) {
            callback.success(message);
        }
    }

    @Override
    public void resetUnReadMessages() {
        DAO.getInstance().getMessageDAO().resetUnReadMessages(address());
        unReadMessagesCount = 0;
    }

    @Override
    public void saveDraft(ChannelMessage draft) {
        this.draft = draft;
    }

    @Override
    public long size() {
        if (messagesSize == null) {
            messagesSize = DAO.getInstance().getMessageDAO().size(address(), null, null);
        }
        return messagesSize;
    }

    /** The messages whose type is not one of ignoredTypes. */
    @Override
    public long size(List<String> ignoredTypes) {
        return DAO.getInstance().getMessageDAO().size(address(), null, ignoredTypes);
    }

    @Override
    public void setLastMessage(ChannelMessage message) {
        lastMessage = message;
    }

    @Override
    public void setUnReadMessagesCount(Integer count) {
        unReadMessagesCount = count == null ? 0 : count;
    }

    @Override
    public void dispose() {
        Server.getInstance().unregisterEventsListener(this, channel);
    }
}

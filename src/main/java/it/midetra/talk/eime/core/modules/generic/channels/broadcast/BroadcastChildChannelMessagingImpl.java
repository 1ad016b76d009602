package it.midetra.talk.eime.core.modules.generic.channels.broadcast;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.modules.generic.channels.ChildChannelMessagingImpl;
import it.midetra.talk.eime.core.modules.generic.channels.event.EventBuddyChannelMessagingImpl;
import it.midetra.talk.eime.core.services.device.dao.DAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BroadcastChildChannelMessagingImpl extends ChildChannelMessagingImpl {
    public static final String TAG = EventBuddyChannelMessagingImpl.class.getSimpleName();

    public BroadcastChildChannelMessagingImpl(Channel channel) {
        super(channel);
    }

    /**
     * Only one message per type is kept: earlier ones matched by find are deleted before the new
     * one is stored.
     */
    @Override
    public void onMessageReceived(final Channel channel, final ChannelMessage message) {
        // Drop stored messages of the same type before handling the new one
        List<String> types = Collections.singletonList(message.getType().getTypeName());
        // The second argument, true, limits the match to unread messages, so messages that were
        // already read are kept. The results are copied into a new list before being removed.
        List<ChannelMessage> collection = new ArrayList<>(find(types, true));
        // The DAO is called only when something matched.
        if(!collection.isEmpty()) {
            DAO.getInstance().getMessageDAO().remove(collection);
        }
        // The removal runs before the parent handles the message, so the new message cannot be
        // among those deleted.
        super.onMessageReceived(channel, message);
    }

    @Override
    public void sendMessage(final ChannelMessage message, final Result result) {
        // The receipt status is set before the parent sends the message, so the status goes out
        // with it.
        message.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.REQUESTED);
        super.sendMessage(message, result);
    }
}

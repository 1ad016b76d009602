/*
 * Messaging for the Windy channel. It seeds a welcome message and asks for receipts on outgoing
 * messages. WindyChannel calls initialize after base initialization. When the size query returns
 * zero, it stores a welcome text dated now as an already-read incoming message from the channel
 * itself. It then marks the channel active and clears the cached message count.
 */
package it.midetra.chat.eime.channels.windy.children;

import it.midetra.chat.eime.R;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.helpers.MessageHelper;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.channels.ChildChannelMessagingImpl;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;

import java.util.ArrayList;
import java.util.Date;

public class WindyChannelMessagingImpl extends ChildChannelMessagingImpl{

	public static final String TAG = "WindyChannelMessagingImpl";
    public WindyChannelMessagingImpl(Channel channel) {
        super(channel);
    }

    void initialize() {
        // The set of message types that are ignored by the UI is copied into a list and passed to
        // size. Only a count of zero triggers the seed, so a channel that already has counted
        // messages is left untouched.
        long size = size(new ArrayList(MessageHelper.getInstance().getMessagesTypeIgnoreFromUiSet()));
        if (size == 0) {
            Date date = new Date();
            // The channel's last-message date and the message's send and receive dates share one
            // Date, so they match exactly.
            channel.setLastMessageDate(date);
            channel.getChannelProperties().setActive(true);
            String welcomeString = Android.getContext().getString(R.string.msg_welcome_windy);
            ChannelMessage channelMessage = new ChannelTextMessage<>(welcomeString);
            channelMessage.setReceiveDate(date);
            channelMessage.setSendDate(date);
            channelMessage.setChannel(this.getChannel());
            channelMessage.setSender(this.getChannel());
            channelMessage.setArchivedId(null);
            // The server id joins the send time in milliseconds, the sender's address and a
            // 5-character random hex string. This varies ids between seeds that have the same time
            // and address.
            channelMessage.setServerId(channelMessage.getSendDate().getTime() + channelMessage.getSender().getChannelInfo().getAddress() + Utils.getRandomHexString(5));
            channelMessage.getProperties().setState(MessageProperties.State.RECEIVED);
            channelMessage.getProperties().setDirection(MessageProperties.Direction.INCOMING);
            channelMessage.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.NO_NEEDED);
            channelMessage.getProperties().setReadStatus(MessageProperties.ReadStatus.READ);
            AccessPoint.getDomainStorage().saveMessage(channelMessage);
            // Clearing the cached count after the save stops a count taken before the save from
            // being reused.
            resetMessagesSize();
        }
    }

	@Override
	public void onMessageReceived(Channel channel,
                                     ChannelMessage message) {
		super.onMessageReceived(channel, message);
	}
	public void resetMessagesSize() {
		messagesSize = null;
	}

	@Override
	public void sendMessage(ChannelMessage message, Result result) {
		// This overwrites any receipt status the caller set, so every sent message asks for a
		// receipt before the base send runs.
		message.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.REQUESTED);
		super.sendMessage(message, result);
	}
}

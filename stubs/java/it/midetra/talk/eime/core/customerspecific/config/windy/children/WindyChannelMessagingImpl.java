// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.talk.eime.core.customerspecific.config.windy): the messages of a Wind conversation; an empty one
// with the assistant starts with its welcome, and the operator's closing notice closes a conversation.
package it.midetra.talk.eime.core.customerspecific.config.windy.children;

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
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;

import java.util.ArrayList;
import java.util.Date;

public class WindyChannelMessagingImpl extends ChildChannelMessagingImpl {
    public WindyChannelMessagingImpl(Channel channel) {
        super(channel);
    }

    /** The notices (GENESYS#0001 to #0004) with which the operator's side ends a conversation. */
    public static final String CLOSING_NOTICE = "GENESYS#000";

    /** Seeds the welcome of the assistant in a line's conversation with the assistant (no "|$|" part) that has no message yet. */
    void initialize() {
        long size = size(new ArrayList<>(MessageHelper.getInstance().getMessagesTypeIgnoreFromUiSet()));
        String address = channel.getChannelInfo().getAddress();
        if (size == 0 && WindyChannel.SERVER_ASSISTANT.equals(channel.getChannelInfo().getServerAddress()) && address != null && !address.contains("|$|")) {
            Date date = new Date();
            channel.setLastMessageDate(date);
            channel.getChannelProperties().setActive(true);
            ChannelMessage welcome = new ChannelTextMessage<>(Android.getContext().getString(R.string.msg_welcome_windy));
            welcome.setReceiveDate(date);
            welcome.setSendDate(date);
            welcome.setChannel(channel);
            welcome.setSender(channel);
            welcome.setServerId(date.getTime() + channel.getChannelInfo().getAddress() + Utils.getRandomHexString(5));
            welcome.getProperties().setState(MessageProperties.State.RECEIVED);
            welcome.getProperties().setDirection(MessageProperties.Direction.INCOMING);
            welcome.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.NO_NEEDED);
            welcome.getProperties().setReadStatus(MessageProperties.ReadStatus.READ);
            AccessPoint.getDomainStorage().saveMessage(welcome);
            setLastMessage(welcome);
            messagesSize = null;
        }
    }

    /** Forgets the counted size, so the next count reads the stored messages again. */
    public void resetMessagesSize() {
        messagesSize = null;
    }

    /** A closing notice of the operator's side closes the conversation. */
    @Override
    public void onMessageReceived(Channel channel, ChannelMessage message) {
        if (message instanceof ChannelNoticeMessage && ((ChannelNoticeMessage) message).getCode() != null
                && ((ChannelNoticeMessage) message).getCode().startsWith(CLOSING_NOTICE)) {
            ((WindyChannel) this.channel).getWindyProperties().setClosed(true);
            AccessPoint.getDomainStorage().saveChannel(this.channel);
        }
        super.onMessageReceived(channel, message);
    }

    /** Outgoing Wind messages always ask for a receipt. */
    @Override
    public void sendMessage(ChannelMessage message, Result callback) {
        message.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.REQUESTED);
        super.sendMessage(message, callback);
    }
}

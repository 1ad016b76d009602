// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.talk.eime.core.customerspecific.config.windy): the messages of a Wind conversation; the
// operator's closing notice closes a conversation (the assistant's welcome is the app's own: EimeManager adds it when it creates the conversation).
package it.midetra.talk.eime.core.customerspecific.config.windy.children;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.modules.generic.channels.ChildChannelMessagingImpl;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;

public class WindyChannelMessagingImpl extends ChildChannelMessagingImpl {
    public WindyChannelMessagingImpl(Channel channel) {
        super(channel);
    }

    /** The notices (GENESYS#0001 to #0004) with which the operator's side ends a conversation. */
    public static final String CLOSING_NOTICE = "GENESYS#000";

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

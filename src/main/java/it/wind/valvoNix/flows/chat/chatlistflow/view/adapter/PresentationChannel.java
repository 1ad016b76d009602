package it.wind.valvoNix.flows.chat.chatlistflow.view.adapter;

import it.midetra.talk.eime.core.domain.channel.Channel;
import app.model6.CellType;

/**
 * A row of the chat list: the conversation behind it, whether it is a conversation cell or the
 * separator, whether it opens its section, and the list mode (short or full) it was built for.
 */
public class PresentationChannel {

    private final Channel concreteChannel;
    private final CellType channelCellType;
    private final boolean first;
    private final boolean shortMode;
    private int numChat;

    public PresentationChannel(Channel concreteChannel, CellType channelCellType, boolean first, boolean shortMode) {
        this.concreteChannel = concreteChannel;
        this.channelCellType = channelCellType;
        this.first = first;
        this.shortMode = shortMode;
    }

    public Channel getConcreteChannel() {
        return concreteChannel;
    }

    public CellType getChannelCellType() {
        return channelCellType;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean getShortMode() {
        return shortMode;
    }

    /** For the archive row: how many archived conversations have unread messages. */
    public int getNumChat() {
        return numChat;
    }

    public void setNumChat(int numChat) {
        this.numChat = numChat;
    }
}

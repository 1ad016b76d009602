/*
 * Defines the request for the broadcast channel list, with a flag that limits it to subscribed
 * channels. The reply fills in the list of channel names and the error and status fields inherited
 * from GenericCommandChannelsMessage. getChannelListAsArray gives callers a detached ArrayList,
 * and cloneMessage copies the channel list while sharing the error list.
 */
package it.midetra.talk.eime.core.modules.generic.messages.commands;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

import java.util.ArrayList;
import java.util.List;

public class CommandGetBroadcastChannelListMessage extends GenericCommandChannelsMessage {

    public static final String TYPE = "cmd_get_channels";

    /**
     * Shadows the parent's private type field. getType in this class returns this instance, which
     * is tied to this class rather than to the parent.
     */
    private MessageType type = new MessageTypeImpl(TYPE, CommandGetBroadcastChannelListMessage.class);

    private boolean onlySubscribed;

    private List<String> channelList;

    /**
     * onlySubscribed is set explicitly to false here; channelList is left null.
     */
    public CommandGetBroadcastChannelListMessage() {
        this.onlySubscribed = false;
    }

    /**
     * Always returns a new ArrayList, empty when the list is null or has no items. For example, a
     * null channelList gives an empty list, and ["a","b"] gives a new list ["a","b"]. Changes made
     * to the result never reach channelList.
     */
    public ArrayList<String> getChannelListAsArray() {
        ArrayList<String> tmpChunks = new ArrayList<String>();
        if (getChannelList() != null && getChannelList().size() > 0)
            tmpChunks.addAll(getChannelList());
        return tmpChunks;
    }

    /**
     * Leaves channelList null and the inherited status at 0, so until a reply sets status,
     * isRequestSuccess reports true.
     */
    public CommandGetBroadcastChannelListMessage(boolean onlySubscribed) {
        this.onlySubscribed = onlySubscribed;
    }

    public CommandGetBroadcastChannelListMessage(boolean onlySubscribed, List<String> channelList, List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> errorMessage, String errorCode, int status) {
        super(errorMessage, errorCode, status);
        this.onlySubscribed = onlySubscribed;
        this.channelList = channelList;
    }

    /**
     * The channel list is copied into a new ArrayList, while null stays null. The error-message
     * list is passed on as the same reference, and the error code and status are copied by value.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new CommandGetBroadcastChannelListMessage(onlySubscribed, channelList == null ? null : new ArrayList<String>(channelList), getErrorMessage(), getErrorCode(), getStatus());
    }

    public List<String> getChannelList() {
        return channelList;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    public boolean isOnlySubscribed() {
        return onlySubscribed;
    }

    @Override
    public Boolean isVolatile() {
        return false;
    }

    public void setChannelList(List<String> channelList) {
        this.channelList = channelList;
    }
}

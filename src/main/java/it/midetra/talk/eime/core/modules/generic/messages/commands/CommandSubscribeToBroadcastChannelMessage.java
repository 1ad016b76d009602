/*
 * Defines the command to subscribe to a broadcast channel, of type cmd_subscribe_to_channel. It
 * extends GenericCommandChannelsMessage, so it also carries that class's status, error code and
 * error list alongside its own channel name. The four-argument constructor and cloneMessage fill
 * both parts.
 */
package it.midetra.talk.eime.core.modules.generic.messages.commands;

import com.google.gson.annotations.SerializedName;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessageImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;

import java.util.List;

public class CommandSubscribeToBroadcastChannelMessage extends GenericCommandChannelsMessage {

    public static final String TYPE = "cmd_subscribe_to_channel";

    /**
     * This private field shadows the parent's, so getType here returns the type for this class
     * rather than the parent's cmd_get_channels type.
     */
    private MessageType type = new MessageTypeImpl(TYPE, CommandSubscribeToBroadcastChannelMessage.class);

    /**
     * With Gson, this field is read and written under the JSON key "channel" rather than
     * "channelName".
     */
    @SerializedName("channel")
    private String channelName;

    public CommandSubscribeToBroadcastChannelMessage() {
    }

    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof CommandSubscribeToBroadcastChannelMessage) {

            ChannelMessageImpl compared = (CommandSubscribeToBroadcastChannelMessage) anObject;

            return super.equals(anObject) && DataChecker.equals(channelName, compared.getChannel());

        } else
            return false;
    }

    public CommandSubscribeToBroadcastChannelMessage(String channelName) {
        this.channelName = channelName;
    }

    /**
     * The error fields go to GenericCommandChannelsMessage before the channel name is stored.
     */
    public CommandSubscribeToBroadcastChannelMessage(String channelName, List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> errorMessage, String errorCode, int status) {
        super(errorMessage, errorCode, status);
        this.channelName = channelName;
    }

    /**
     * The channel name, error code and status are carried over. The error-message list is shared
     * by reference with the copy.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new CommandSubscribeToBroadcastChannelMessage(channelName, getErrorMessage(), getErrorCode(), getStatus());
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return false;
    }
}

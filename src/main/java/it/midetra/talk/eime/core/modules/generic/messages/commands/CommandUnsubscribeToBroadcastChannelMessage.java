/*
 * Defines the command to unsubscribe from a broadcast channel, of type cmd_unsubscribe_to_channel.
 * It mirrors the subscribe command: a channel name plus the status and error fields inherited from
 * GenericCommandChannelsMessage. Both are filled by the four-argument constructor and carried into
 * clones.
 */
package it.midetra.talk.eime.core.modules.generic.messages.commands;

import com.google.gson.annotations.SerializedName;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessageImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;

import java.util.List;

public class CommandUnsubscribeToBroadcastChannelMessage extends GenericCommandChannelsMessage {

    public static final String TYPE = "cmd_unsubscribe_to_channel";

    /**
     * Shadows the parent's private type field, so getType in this class reports
     * cmd_unsubscribe_to_channel.
     */
    private MessageType type = new MessageTypeImpl(TYPE, CommandUnsubscribeToBroadcastChannelMessage.class);

    /**
     * Under Gson the JSON key for this field is "channel", not the Java field name.
     */
    @SerializedName("channel")
    private String channelName;

    public CommandUnsubscribeToBroadcastChannelMessage() {
    }

    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof CommandUnsubscribeToBroadcastChannelMessage) {

            ChannelMessageImpl compared = (CommandUnsubscribeToBroadcastChannelMessage) anObject;

            return super.equals(anObject) && DataChecker.equals(channelName, compared.getChannel());

        } else
            return false;
    }

    /**
     * Status keeps its default of 0, so isRequestSuccess returns true until a reply sets a nonzero
     * status.
     */
    public CommandUnsubscribeToBroadcastChannelMessage(String channelName) {
        this.channelName = channelName;
    }

    /**
     * The error fields go to the parent constructor first, and then the channel name is stored.
     */
    public CommandUnsubscribeToBroadcastChannelMessage(String channelName, List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> errorMessage, String errorCode, int status) {
        super(errorMessage, errorCode, status);
        this.channelName = channelName;
    }

    /**
     * The copy shares the error-message list instance, while the channel name, error code and
     * status are passed to it directly.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new CommandUnsubscribeToBroadcastChannelMessage(channelName, getErrorMessage(), getErrorCode(), getStatus());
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

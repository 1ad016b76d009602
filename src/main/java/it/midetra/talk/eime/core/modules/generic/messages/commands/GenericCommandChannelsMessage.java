/*
 * Provides the shared reply fields for the channel commands: an int status, an error code and a
 * list of error messages. It is also a message in its own right, with the type cmd_get_channels.
 * Subclasses set the fields through the three-argument constructor and read them through the
 * getters, because the fields are private. isRequestSuccess derives a result from the status.
 */
package it.midetra.talk.eime.core.modules.generic.messages.commands;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;

import java.util.List;

public class GenericCommandChannelsMessage extends MutableChannelMessage {

    /**
     * The same string as CommandGetBroadcastChannelListMessage.TYPE, so the two classes share one
     * type key.
     */
    public static final String TYPE = "cmd_get_channels";

    private MessageType type = new MessageTypeImpl(TYPE, GenericCommandChannelsMessage.class);

    /**
     * status defaults to 0, the value that isRequestSuccess treats as success.
     */
    private int status;
    private String errorCode;
    private List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> errorMessage;


    public GenericCommandChannelsMessage() {
    }

    public GenericCommandChannelsMessage(List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> errorMessage, String errorCode, int status) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.status = status;
    }

    /**
     * Returns a blank instance: status 0 and null error fields, with nothing copied from this
     * message.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new GenericCommandChannelsMessage();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> getErrorMessage() {
        return errorMessage;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    /**
     * Success means status exactly 0. For example, status 0 gives true, while status 1 or -1 gives
     * false.
     */
    public boolean isRequestSuccess() {
        return this.getStatus() == 0;
    }

    @Override
    public Boolean isVolatile() {
        return false;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

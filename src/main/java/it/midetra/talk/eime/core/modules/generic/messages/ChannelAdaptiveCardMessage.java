/*
 * Wraps an adaptive card JSON string as a chat message of type chat_adaptive_cards. Each
 * constructor stores the raw string as the message payload and parses it once with Gson into a
 * JsonObject. The two constructors that take a data payload pass it to the superclass first. A
 * card action handler is taken from the UI layer configuration when the message is built, and it
 * can be replaced per message. Equality rests on the superclass check plus the raw payload string.
 */
package it.midetra.talk.eime.core.modules.generic.messages;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

import it.midetra.talk.eime.core.customerspecific.config.LibraryConfiguration;
import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;
import it.midetra.talk.eime.core.modules.generic.messages.adaptivecards.models.AdaptiveCardPayloadModel;

public class ChannelAdaptiveCardMessage<T extends DataPayload> extends MutableChannelMessage {

    // Constants

    public static final String TYPE = "chat_adaptive_cards";

    // Variables

    private MessageType type = new MessageTypeImpl<>(TYPE, ChannelAdaptiveCardMessage.class);
    /**
     * Parsed copy of the payload, set only in the constructors; nothing in this class parses the
     * payload again afterwards.
     */
    private JsonObject adaptiveCardPayload;
    /**
     * Field initializers run after the superclass constructor and before each constructor body, so
     * every new message starts with the configured handler.
     */
    protected ICardActionHandler handler = LibraryConfiguration.getUILayerConfiguration().getCardActionHandler();

    // Constructors - Initializers

    public ChannelAdaptiveCardMessage(String payload) {
        this.setPayload(payload);
        this.adaptiveCardPayload = new Gson().fromJson(payload, JsonObject.class);
    }

    public ChannelAdaptiveCardMessage(AdaptiveCardPayloadModel payloadModel) {
        this.setPayload(payloadModel.getPayload());
        this.adaptiveCardPayload = new Gson().fromJson(payloadModel.getPayload(), JsonObject.class);
    }

    public ChannelAdaptiveCardMessage(String payload, T data) {
        super(data);
        this.setPayload(payload);
        this.adaptiveCardPayload = new Gson().fromJson(payload, JsonObject.class);
    }

    public ChannelAdaptiveCardMessage(AdaptiveCardPayloadModel payloadModel, T data) {
        super(data);
        this.setPayload(payloadModel.getPayload());
        this.adaptiveCardPayload = new Gson().fromJson(payloadModel.getPayload(), JsonObject.class);
    }

    public ChannelMessage cloneMessage(){
        return null;
    }

    // Getter/Setter

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Rejects null and any object that is not a ChannelAdaptiveCardMessage before the cast.
        if(!(o instanceof ChannelAdaptiveCardMessage)) {
            return false;
        }

        ChannelAdaptiveCardMessage<?> message = (ChannelAdaptiveCardMessage<?>)o;

        // The parsed JsonObject and the handler are not compared, so two messages with equal base
        // fields and equal payload strings are equal.
        return super.equals(o) &&
                DataChecker.equals(this.payload, message.getPayload());
    }

    public JsonObject getAdaptiveCardPayload() {
        return this.adaptiveCardPayload;
    }

    public ICardActionHandler getHandler() {
        return handler;
    }

    public void setHandler(ICardActionHandler handler) {
        this.handler = handler;
    }
}

/*
 * Pairs the message shown for an action with the message sent when it is chosen. The interactive
 * renderer uses the view's text as a button label and fires the message on click, and Gson maps
 * the two fields to the keys view and message.
 */
package it.midetra.talk.eime.core.modules.generic.messages;

import com.google.gson.annotations.SerializedName;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;

public class InteractiveActions {
    @SerializedName("view")
    private ChannelMessage view;
    @SerializedName("message")
    private ChannelMessage message;

    public InteractiveActions() {
    }

    public ChannelMessage getMessage() {
        return message;
    }
    public ChannelMessage getView() {
        return view;
    }
    public void setMessage(ChannelMessage message) {
        this.message = message;
    }
    public void setView(ChannelMessage view) {
        this.view = view;
    }

    public InteractiveActions(ChannelMessage view, ChannelMessage message) {
        this.view = view;
        this.message = message;
    }
}

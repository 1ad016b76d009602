// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.chat.eime): draws a message of a type this app does not know as a notice.
package it.midetra.chat.eime.rendering;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.midetra.chat.eime.R;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelUnknownMessage;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.ChannelBaseMessageViewHolder;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelBaseMessageDecorator;

public class MessagesListChannelWindUnknownMessageDecorator extends MessagesListChannelBaseMessageDecorator<ChannelBaseMessageViewHolder, ChannelUnknownMessage> {
    public static final Integer TYPE = ChannelUnknownMessage.TYPE.hashCode();

    @Override
    public void render() {
        ((TextView) getViewHolder().mView.findViewById(R.id.text_view_notice_message)).setText(R.string.eime_msg_unknown);
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    @Override
    public ChannelBaseMessageViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wind_item_message_notice, parent, false);
        return new ChannelBaseMessageViewHolder(view) {
        };
    }
}

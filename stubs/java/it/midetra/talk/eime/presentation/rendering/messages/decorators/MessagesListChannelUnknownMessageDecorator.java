// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the generic renderer of a message of an unknown type: its text in a bubble.
package it.midetra.talk.eime.presentation.rendering.messages.decorators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageHelper;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelUnknownMessage;

public class MessagesListChannelUnknownMessageDecorator extends MessagesListChannelBaseMessageDecorator<ChannelBaseMessageViewHolder, ChannelUnknownMessage> {
    public static final Integer TYPE = ChannelUnknownMessage.TYPE.hashCode();

    @Override
    public void render() {
        super.render();
        ((TextView) getViewHolder().mView.findViewById(R.id.text_view_message)).setText(MessageHelper.getInstance().loadMessagesString(getModel()));
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    @Override
    public ChannelBaseMessageViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eime_item_message_base, parent, false);
        ((ViewGroup) view.findViewById(R.id.relative_layout_bubble_message)).addView(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.eime_item_message_text, null));
        return new ChannelBaseMessageViewHolder(view) {
        };
    }
}

// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the generic renderer of a dynamic message: its text in a bubble.
package it.midetra.talk.eime.presentation.rendering.messages.decorators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageHelper;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDynamicMessage;

public class MessagesListChannelDynamicMessageDecorator extends MessagesListChannelBaseMessageDecorator<ChannelBaseMessageViewHolder, ChannelDynamicMessage> {
    /** Event fired with the user's choice in a dynamic message. */
    public static final String DYNAMIC_ACTION_ON_SELECTION = "DYNAMIC_ACTION_ON_SELECTION";
    /** Event fired with the date the user picked for a dynamic message. */
    public static final String DYNAMIC_ACTION_INPUT_DATE = "DYNAMIC_ACTION_INPUT_DATE";
    public static final Integer TYPE = ChannelDynamicMessage.TYPE.hashCode();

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

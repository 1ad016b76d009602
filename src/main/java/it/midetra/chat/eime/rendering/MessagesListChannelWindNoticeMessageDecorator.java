/*
 * Renders a system notice line in the message list, using its own notice layout instead of the
 * message bubble. render hides the whole item when the channel address contains a fixed marker
 * string and the notice code is one of two foreground-conversation codes. Otherwise it shows the
 * item with the notice text, with a null text treated as an empty string. setViewHolder must bind
 * the holder first, because render reads mHolder directly.
 */
package it.midetra.chat.eime.rendering;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.midetra.chat.eime.R;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.ChannelBaseMessageViewHolder;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelBaseMessageDecorator;

public class MessagesListChannelWindNoticeMessageDecorator extends MessagesListChannelBaseMessageDecorator<MessagesListChannelWindNoticeMessageDecorator.NoticeViewHolder, ChannelNoticeMessage> {
    /**
     * Hash of the notice model's TYPE string, returned by getViewType for view-holder caching.
     */
    public static final Integer TYPE = ChannelNoticeMessage.TYPE.hashCode();

    /**
     * Assigned by setViewHolder and read by render; null before binding.
     */
    private NoticeViewHolder mHolder;


    /**
     * Both conditions must hold for the item to be hidden. For example,
     * FOREGROUND_CONVERSATION#0001 on a channel without the marker stays visible. getCode() is
     * only read when the address matches, and a null code then throws at equals.
     */
    @Override
    public void render() {
        // Foreground conversation notices are hidden for this channel
        boolean shouldBeHidden = getModel().getChannel().getChannelInfo().getAddress().contains("U3VnZ2VyaW1lbnRpIEFwcA==")
                && (getModel().getCode().equals("FOREGROUND_CONVERSATION#0001")
                || getModel().getCode().equals("FOREGROUND_CONVERSATION#0002")
        );

        // Visibility is set in both directions on every render, because a reused holder may still
        // be GONE from an earlier hidden notice.
        NoticeViewHolder.getConstraintLayoutParent(mHolder).setVisibility(shouldBeHidden ? View.GONE : View.VISIBLE);

        String text = getModel().getText();
        // A missing notice text is shown as an empty string.
        if (text == null)
            text = "";

       NoticeViewHolder.getTextViewNoticeMessage(mHolder).setText(text);

    }

    /**
     * Method called to create the viewholder
     *
     * @param parent the parent group
     * @return the viewholder created
     */
    @Override
    public NoticeViewHolder createViewHolder(ViewGroup parent) {
        // The notice layout is inflated directly; unlike the bubble messages, no content is added
        // into it. The empty listener makes the row clickable.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wind_item_message_notice, parent, false);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return new NoticeViewHolder(convertView);

    }

    /**
     * Utility method to return the viewholder
     *
     * @return the viewholder
     */
    @Override
    public NoticeViewHolder getViewHolder() {
        return mHolder;
    }

    /**
     * Utility method to set the viewholder
     *
     * @param viewHolder the viewholder
     */
    @Override
    public void setViewHolder(NoticeViewHolder viewHolder) {
        // Null is refused so render cannot run without a holder; the holder is also passed to the
        // base class.
        if (viewHolder == null) throw new IllegalArgumentException();
        mHolder = viewHolder;
        super.setViewHolder(viewHolder);
    }

    /**
     * This method returns the type of the component. It is useful for the binding process (caching of viewholders)
     *
     * @return the type associated to the component
     */
    @Override
    public int getViewType() {
        return TYPE;
    }

    @Override
    public void onClicked(View view) {

    }

    /**
     * Holds the notice text view and the parent ConstraintLayout that render shows or hides.
     */
    public static class NoticeViewHolder extends ChannelBaseMessageViewHolder {
        private TextView mTextViewNoticeMessage;
        private ConstraintLayout mConstraintLayoutParent;

        public NoticeViewHolder(@NonNull View view) {
            super(view);
            mTextViewNoticeMessage =  mView.findViewById(R.id.text_view_notice_message);
            mConstraintLayoutParent = mView.findViewById(R.id.constraint_layout_parent);
        }

        public static TextView getTextViewNoticeMessage(NoticeViewHolder holder) {
            return holder.mTextViewNoticeMessage;
        }

        public static ConstraintLayout getConstraintLayoutParent(NoticeViewHolder holder) {
            return holder.mConstraintLayoutParent;
        }

    }

}

/*
 * Renders one channel text message as a chat row. render() sets the bubble and tick drawables and
 * shows the outgoing or incoming avatar, depending on whether the sender's channel address matches
 * the current user's. It picks the avatar icon from the channel kind, the Christmas check and the
 * payload's conversation type, then sets the text with its URL spans replaced by MyURLSpan. The
 * nested holder inflates the base row, inserts the text content into the bubble, and exposes its
 * views through static getters. render() uses mHolder directly, so setViewHolder must have run
 * first.
 */
package it.midetra.chat.eime.rendering;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.midetra.chat.eime.R;
import it.midetra.chat.eime.helpers.EIMeHelper;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.AuthDataPayload;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.ChannelBaseMessageViewHolder;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelBaseMessageDecorator;
import it.midetra.talk.eime.presentation.view.events.OnItemClickListener;

public class MessagesListChannelWindTextMessageDecorator extends MessagesListChannelBaseMessageDecorator<
        MessagesListChannelWindTextMessageDecorator.MessagesListChannelTextMessageViewHolder,
        ChannelTextMessage> {

    /**
     * The hash of the message type key is used as the integer view type that getViewType returns.
     */
    public static final Integer TYPE = ChannelTextMessage.TYPE.hashCode();

    /**
     * Assigned only through setViewHolder, which rejects null.
     */
    private MessagesListChannelTextMessageViewHolder mHolder;

    @Override
    public void onClicked(View v) {

    }

    @Override
    public void render() {

        setBaseBubble(R.drawable.wind_msg_out, R.drawable.wind_msg_in);
        setBaseTick(
                R.drawable.ic_clock,
                R.drawable.ic_clock,
                R.drawable.ic_tick,
                R.drawable.ic_tick,
                R.drawable.ic_error,
                R.drawable.ic_half_tick
        );
        super.render();
        // True when the sender's channel address equals the user's own. Any exception along the
        // lookup chain is logged as a warning and leaves this false, so the message is drawn as
        // incoming.
        boolean isSiblings = false;

        try {
            isSiblings = getModel().getSender()
                    .getChannelInfo()
                    .getAddress()
                    .equals(AccessPoint.getUserInstance().getUserProfile().getChannelInfo().getAddress());
        } catch (Exception e) {
            ErrorManager.exception(e, ErrorManager.Severity.WARNING);
        }

        // Precedence: a thematic channel beats a Will channel, which beats the default operator
        // icon. The Christmas check only chooses between the two chatbot icons.
        int drawableRes = R.drawable.ic_operator;
        boolean isChristmasPeriod = EIMeHelper.isChristmasPeriod();
        boolean isWillChannel = EIMeHelper.isWillChannel(getModel().getChannel());
        boolean isThematicDayChannel = EIMeHelper.isThematicChannel(getModel().getChannel());

        if (isThematicDayChannel) {
            drawableRes = R.drawable.ic_chatbot_thematic_notice;
        } else if (isWillChannel) {
            drawableRes = isChristmasPeriod ? R.drawable.ic_chatbot_natale : R.drawable.ic_chatbot;
        }

        // The cast expects an AuthDataPayload or null. A "bot" conversation type turns even an
        // ordinary channel's avatar into a chatbot icon, but a thematic channel keeps its thematic
        // icon. Example: non-thematic channel, type "bot", Christmas period gives
        // ic_chatbot_natale.
        AuthDataPayload dataPayload = ((AuthDataPayload) getModel().getDataPayload());

        if (dataPayload != null) {
            String conversationType = dataPayload.getConversationType();
            if (conversationType != null && conversationType.equals("bot")) {
                int botIc = isChristmasPeriod ? R.drawable.ic_chatbot_natale : R.drawable.ic_chatbot;
                drawableRes = isThematicDayChannel ? R.drawable.ic_chatbot_thematic_notice : botIc;
            }
        }

        // Only the incoming avatar gets the chosen icon. INVISIBLE rather than GONE keeps both
        // avatar slots taking space, so the bubble does not shift between own and other messages.
        MessagesListChannelTextMessageViewHolder.getImageViewAvatarIn(mHolder).setImageResource(drawableRes);
        MessagesListChannelTextMessageViewHolder.getImageViewAvatarIn(mHolder).setVisibility(isSiblings ? View.INVISIBLE : View.VISIBLE);
        MessagesListChannelTextMessageViewHolder.getImageViewAvatarOut(mHolder).setVisibility(isSiblings ? View.VISIBLE : View.INVISIBLE);

        MessagesListChannelTextMessageViewHolder.getTextViewMessage(mHolder).setText(getModel().getText());

        MessagesListChannelTextMessageViewHolder.getTextViewMessage(mHolder).setLinkTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
        // The text is read back from the view because only a Spannable can carry URLSpans. Plain
        // text is left as it was set.
        CharSequence text = MessagesListChannelTextMessageViewHolder.getTextViewMessage(mHolder).getText();
        if (text instanceof Spannable) {
            // Replace the default URL spans with MyURLSpan
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // clearSpans drops every span on the copy, not just the URL ones. Span bounds are
            // therefore read from the original sp, and only the URL ranges are re-added.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at a link's end extends the link,
                // and text inserted at its start does not.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            MessagesListChannelTextMessageViewHolder.getTextViewMessage(mHolder).setText(style);
        }

        // Returning true consumes the long press even when no listener is set, so no click follows
        // it.
        MessagesListChannelTextMessageViewHolder.getTextViewMessage(mHolder).setOnLongClickListener(view -> {

            if (onItemClickListener != null) onItemClickListener.onItemLongClick(view, getPosition());
            return true;
        });

        MessagesListChannelTextMessageViewHolder.getTextViewMessage(mHolder).setOnClickListener(view -> {

            if (onItemClickListener != null) onItemClickListener.onItemClick(view, getPosition());
        });
    }

    @Override
    public int getViewType() {

        return TYPE;
    }

    @Override
    public MessagesListChannelTextMessageViewHolder createViewHolder(ViewGroup parent) {

        // attachToRoot false takes the parent's layout params without adding the row to the
        // parent. The empty listener makes the row clickable without an action.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wind_item_message_base, parent, false);
        v.setOnClickListener(v1 -> {
        });
        return new MessagesListChannelTextMessageViewHolder(v);
    }

    @Override
    public MessagesListChannelTextMessageViewHolder getViewHolder() {

        return mHolder;
    }

    @Override
    public void setViewHolder(MessagesListChannelTextMessageViewHolder vh) {

        // Rejecting null here keeps mHolder non-null for render() and the base class.
        if (vh == null)
            throw new IllegalArgumentException();
        this.mHolder = vh;
        super.setViewHolder(mHolder);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setSelected(boolean isSelected) {

        super.setSelected(isSelected);
    }

    @Override
    public void setUnReadMessages(boolean hasUnReadMessages) {

        super.setUnReadMessages(hasUnReadMessages);
    }

    /**
     * This is a static nested class, so a holder keeps no reference to the decorator that
     * created it.
     */
    public static class MessagesListChannelTextMessageViewHolder extends ChannelBaseMessageViewHolder {

        private TextView mTextViewMessage;
        private ImageView mImageViewAvatarIn;
        private ImageView mImageViewAvatarOut;
        private TextView mTextViewHour;


        public MessagesListChannelTextMessageViewHolder(View v) {

            super(v);

            RelativeLayout relativeLayoutBubble = v.findViewById(R.id.relative_layout_bubble_message);
            // Inflated without a root, so the content's own root layout attributes are dropped,
            // and addView gives it the RelativeLayout's default params.
            View viewContent = LayoutInflater.from(v.getContext()).inflate(R.layout.wind_item_message_text, null);

            relativeLayoutBubble.addView(viewContent);

            mTextViewMessage = viewContent.findViewById(R.id.text_view_message);


            // The avatars and the date are found on the whole row, not inside the inserted text
            // content.
            mImageViewAvatarIn = mView.findViewById(R.id.image_view_avatar_in);
            mImageViewAvatarOut = mView.findViewById(R.id.image_view_avatar_out);
            mTextViewHour = mView.findViewById(R.id.text_view_date);
        }

        /**
         * These static getters take the holder as an argument, so the decorator reads the private
         * views without instance accessors.
         */
        public static TextView getTextViewMessage(MessagesListChannelTextMessageViewHolder vh) {
            return vh.mTextViewMessage;
        }

        public static ImageView getImageViewAvatarIn(MessagesListChannelTextMessageViewHolder vh) {
            return vh.mImageViewAvatarIn;
        }

        public static ImageView getImageViewAvatarOut(MessagesListChannelTextMessageViewHolder vh) {
            return vh.mImageViewAvatarOut;
        }
    }
}

/*
 * Renders an interactive chat message as a message bubble. Each body part that is text or HTML is
 * shown in a vertical stack, and below the parts comes one button for each action that has a text
 * or HTML view. createViewHolder inflates the base layout, setViewHolder must then store the
 * holder, and render reads the avatars and bubble container from it. Buttons are enabled only when
 * the message's server id equals the shared static mServerId. Button taps and HTML link taps are
 * both reported through GlobalEventsDispatcher.
 */
package it.midetra.chat.eime.rendering;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.midetra.chat.eime.R;
import it.midetra.chat.eime.helpers.BetterLinkMovementMethod;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelInteractiveMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.core.modules.generic.messages.InteractiveActions;
import it.midetra.talk.eime.presentation.helpers.html.URLImageParser;
import it.midetra.talk.eime.presentation.helpers.html.UlTagHandler;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessageListChannelInteractiveMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelBaseMessageDecorator;

import java.util.List;

public class MessagesListChannelWindInteractiveMessageDecorator extends MessagesListChannelBaseMessageDecorator<MessagesListChannelWindInteractiveMessageDecorator.InteractiveViewHolder, ChannelMessage> {

    /**
     * Holds the two avatar images and the bubble container found in wind_item_message_base, on top
     * of the views the base holder keeps.
     */
    public class InteractiveViewHolder extends MessagesListChannelBaseMessageDecorator.ChannelBaseMessageViewHolder {

        // Relative Layout Bubble Message
        private RelativeLayout mRelativeLayoutBubbleMessage;
        private ImageView mImageViewAvatarIn;
        private ImageView mImageViewAvatarOut;

        public InteractiveViewHolder(final View view) {
            super(view);
            this.mView = view;
            mImageViewAvatarIn = (ImageView) view.findViewById(R.id.image_view_avatar_in);
            mImageViewAvatarOut = (ImageView) view.findViewById(R.id.image_view_avatar_out);
            mRelativeLayoutBubbleMessage = (RelativeLayout) view.findViewById(R.id.relative_layout_bubble_message);
        }
    }

    /**
     * Set only through setViewHolder. render reads it both directly and through getViewHolder,
     * which returns the same object.
     */
    private InteractiveViewHolder mHolder;

    /**
     * The identity hash of the ChannelInteractiveMessage class object. It is stable within one
     * process but can differ between runs, so it serves only as a runtime view-type key.
     */
    public static final Integer TYPE = ChannelInteractiveMessage.class.hashCode();

    /**
     * Static, so one value is shared by every decorator instance and compared against each message
     * in render.
     */
    public static String mServerId;


    @Override
    public int getViewType() {
        return TYPE;
    }

    @Override
    public void render() {

        setBaseBubble(R.drawable.wind_msg_out, R.drawable.wind_msg_in);
        setBaseTick(R.drawable.ic_clock, R.drawable.ic_clock, R.drawable.ic_tick, R.drawable.ic_tick, R.drawable.ic_half_tick);
        setBaseTickColor(R.color.grey);

        super.render();

        // Stays false if any step of the sender lookup throws, for example because a sender or
        // profile is null. In that case a warning is logged and the message is drawn as incoming.
        boolean isSender = false;

        try {
            final String sender = getModel().getSender().getChannelInfo().getAddress();
            final String current = AccessPoint.getUserInstance().getUserProfile().getChannelInfo().getAddress();
            isSender = sender.equals(current);
        } catch (Exception e) {
            ErrorManager.exception(e, ErrorManager.Severity.WARNING);
        }

        // INVISIBLE rather than GONE, so the hidden avatar still keeps its space and bubble
        // alignment stays the same on both sides.
        int visibilityIn = isSender ? View.INVISIBLE : View.VISIBLE;
        int visibilityOut = isSender ? View.VISIBLE : View.INVISIBLE;
        mHolder.mImageViewAvatarIn.setVisibility(visibilityIn);
        mHolder.mImageViewAvatarOut.setVisibility(visibilityOut);

        ChannelInteractiveMessage msg = (ChannelInteractiveMessage) getModel();

        // Each render adds a fresh container, so the old one is removed first. Without this,
        // rendering a reused holder again would stack duplicate content.
        getViewHolder().mRelativeLayoutBubbleMessage.removeAllViews();

        LinearLayout containerLinearLayout = new LinearLayout(mActivity);
        containerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        containerLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // Each body part is matched by its type name. Parts that are neither text nor HTML add
        // nothing to the bubble.
        for (ChannelMessage m : (List<ChannelMessage>) msg.getBody()) {

            String mType = m.getType().getTypeName();

            if (mType.equals(ChannelTextMessage.TYPE)) {
                View bodyTextView = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_message_text, null);
                TextView tvText = bodyTextView.findViewById(R.id.text_view_message);
                tvText.setText(((ChannelTextMessage) m).getText());

                tvText.setLinkTextColor(ContextCompat.getColor(mActivity, R.color.eime_black));
                CharSequence text = tvText.getText();
                // The text is copied, all its spans are cleared, and then each URLSpan is put back
                // as a MyURLSpan over the same start and end. Any span that is not a URLSpan is
                // therefore dropped.
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) text;
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.clearSpans();
                    for (URLSpan url : urls) {
                        MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                        style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    tvText.setText(style);
                }
                containerLinearLayout.addView(bodyTextView);
            } else if (mType.equals(ChannelHtmlMessage.TYPE)) {

                View bodyHTMLView = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_message_html, null);
                TextView tvHTML = bodyHTMLView.findViewById(R.id.text_view_html_message);
                String html = ((ChannelHtmlMessage) m).getHtml();
                Spanned spanned;
                // On API 24 and later the compact HTML mode is used with the image parser and no
                // tag handler. Older versions use the legacy call with UlTagHandler to handle list
                // tags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(
                            html,
                            Html.FROM_HTML_MODE_COMPACT,
                            new URLImageParser(tvHTML, tvHTML.getContext()),
                            null
                    );
                } else {
                    spanned = Html.fromHtml(
                            html,
                            new URLImageParser(tvHTML, tvHTML.getContext()),
                            new UlTagHandler());
                }
                // Trailing whitespace is trimmed so the bubble does not end with blank lines.
                tvHTML.setText(Utils.trimTrailingWhitespace(spanned));
                tvHTML.setLinkTextColor(ContextCompat.getColor(mActivity, R.color.eime_black));

                // Links in the HTML are sent to urlClickListener instead of being opened directly.
                BetterLinkMovementMethod movementMethod = BetterLinkMovementMethod.linkifyHtml(tvHTML);
                movementMethod.setOnLinkClickListener(urlClickListener);

                containerLinearLayout.addView(bodyHTMLView);
            }
        }


        // If the message server id is "42" and mServerId is also "42", the buttons are enabled. A
        // null mServerId disables the buttons for any message whose server id is non-null.
        boolean isBtnDisabled = !getModel().getServerId().equals(mServerId);


        for (InteractiveActions action : (List<InteractiveActions>) msg.getActions()) {

            Button button = (Button) LayoutInflater.from(mActivity).inflate(R.layout.wind_item_submit, null);
            button.setEnabled(!isBtnDisabled);
            int color = isBtnDisabled ? R.color.grey : R.color.blue_wind;
            button.setTextColor(ContextCompat.getColor(mActivity, color));
            // The label comes from the action view's text or its HTML string. An action whose view
            // is any other type leaves msgText null and gets no button.
            String actionMsgType = action.getView().getType().getTypeName();
            String msgText = null;

            if (actionMsgType.equals(ChannelTextMessage.TYPE)) {
                msgText = ((ChannelTextMessage) action.getView()).getText();
            } else if (actionMsgType.equals(ChannelHtmlMessage.TYPE)) {
                msgText = ((ChannelHtmlMessage) action.getView()).getHtml();
            }

            if (msgText != null) {
                button.setText(msgText);
                button.setGravity(Gravity.CENTER_HORIZONTAL);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the action's own message with the submit event. The action is
                        // captured from the loop variable of this iteration.
                        GlobalEventsDispatcher.getInstance().fireEvent(MessageListChannelInteractiveMessageDecorator.INTERACTIVE_ACTION_ON_SUBMIT, action.getMessage());
                    }
                });

                containerLinearLayout.addView(button);
            }
        }

        // The finished stack is attached only after every body part and button has been added.
        getViewHolder().mRelativeLayoutBubbleMessage.addView(containerLinearLayout);
    }

    @Override
    public  InteractiveViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wind_item_message_base, parent, false);
        // The empty listener makes the root view clickable, but a tap on it does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return new InteractiveViewHolder(view);
    }

    @Override
    protected InteractiveViewHolder getViewHolder() {
        return mHolder;
    }

    @Override
    public void setViewHolder(InteractiveViewHolder holder) {
        // A null holder is rejected before anything is stored, so render never sees a null mHolder
        // that was set through this method.
        if (holder == null) {
            throw new IllegalArgumentException();
        }

        this.mHolder = holder;
        super.setViewHolder(holder);
    }

    @Override
    protected void onClicked(View view) {

    }

    /**
     * Reports each tapped link URL under the event name "CLICK_URL_CHAT_MESSAGE" and returns true
     * from the handler.
     */
    private BetterLinkMovementMethod.OnLinkClickListener urlClickListener = new BetterLinkMovementMethod.OnLinkClickListener() {
        @Override
        public boolean onClick(TextView textView, String url) {
            GlobalEventsDispatcher.getInstance().fireEvent("CLICK_URL_CHAT_MESSAGE", url);
            return true;
        }
    };

}

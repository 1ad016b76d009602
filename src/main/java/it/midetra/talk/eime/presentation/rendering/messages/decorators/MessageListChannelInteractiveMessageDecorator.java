/*
 * Renders a ChannelInteractiveMessage as a vertical column in the message bubble. Each chat_text
 * or chat_html body entry becomes a text view, and each action becomes a centered green text
 * button. Pressing a button fires INTERACTIVE_ACTION_ON_SUBMIT through the global event
 * dispatcher, with that action's message as the event data. Text views are tagged vertical or
 * horizontal by their length.
 */
package it.midetra.talk.eime.presentation.rendering.messages.decorators;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelInteractiveMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.core.modules.generic.messages.InteractiveActions;
import it.midetra.talk.eime.presentation.helpers.html.URLImageParser;
import it.midetra.talk.eime.presentation.helpers.html.UlTagHandler;
import it.midetra.talk.eime.presentation.view.CustomTextView;

import java.util.List;

public class MessageListChannelInteractiveMessageDecorator
        extends MessagesListChannelBaseMessageDecorator<MessageListChannelInteractiveMessageDecorator.InteractiveViewHolder, ChannelMessage> {

    // Visual Events
    public static final String INTERACTIVE_ACTION_ON_SUBMIT = "INTERACTIVE_ACTION_ON_SUBMIT";

    /**
     * Identity hash code of ChannelInteractiveMessage, used as this decorator's view type.
     */
    public static final Integer TYPE = ChannelInteractiveMessage.class.hashCode();
    private InteractiveViewHolder mHolder;

    @Override
    public int getViewType() {
        return TYPE;
    }

    // Lifecycle
    @Override
    public void render() {
        super.render();
        // The model is used as a raw type, so the body and action lists are cast unchecked below.
        ChannelInteractiveMessage model = ((ChannelInteractiveMessage)this.getModel());
        LinearLayout linearLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The bubble is cleared before the new column is added, so a recycled holder does not keep
        // an earlier message's views.
        this.getViewHolder().mRelativeLayoutBubbleMessage.removeAllViews();

        for (ChannelMessage message : (List<ChannelMessage>)model.getBody()) {
            String type = message.getType().getTypeName();
            // Entries whose type name is neither chat_text nor chat_html add no view and are
            // skipped.
            if(type.equals("chat_text")) {
                LayoutInflater layoutInflater = LayoutInflater.from(this.mActivity);
                TextView textView = (TextView) layoutInflater.inflate(R.layout.eime_item_message_text, null);
                ChannelTextMessage channelTextMessage = (ChannelTextMessage)message;
                String text = channelTextMessage.getText();
                textView.setText(text);
                textView.setLinkTextColor(ContextCompat.getColor(this.mActivity, R.color.eime_black));
                // The tag is vertical only above 35 characters: a 36-character text gets vertical,
                // and a 35-character one gets horizontal.
                textView.setTag(text.length() > 35 ? "vertical" : "horizontal");
                linearLayout.addView(textView);

            }else if(type.equals("chat_html")) {
                LayoutInflater layoutInflater = LayoutInflater.from(this.mActivity);
                TextView textView = (TextView) layoutInflater.inflate(R.layout.eime_item_message_html, null);
                ChannelHtmlMessage channelHTMLMessage = (ChannelHtmlMessage)message;
                Spanned spanned;
                // From API 24 the compact mode is used with no tag handler, while older versions
                // pass UlTagHandler; both pass URLImageParser as the image getter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(channelHTMLMessage.getHtml(), Html.FROM_HTML_MODE_COMPACT, new URLImageParser(textView, textView.getContext()), null);
                } else {
                    spanned = Html.fromHtml(channelHTMLMessage.getHtml(),new URLImageParser(textView, textView.getContext()), new UlTagHandler());
                }
                textView.setText(Utils.trimTrailingWhitespace(spanned));
                textView.setLinkTextColor(ContextCompat.getColor(this.mActivity, R.color.eime_black));
                // Length is measured on the trimmed plain text of the spanned HTML, so tags and
                // surrounding whitespace do not count toward the 35-character limit.
                textView.setTag(spanned.toString().trim().length() > 35 ? "vertical" : "horizontal");

                linearLayout.addView(textView);
            }
        }

        for (InteractiveActions channelMessageAction : (List<InteractiveActions>)model.getActions()) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.mActivity);
            // The text layout must inflate to a CustomTextView here, or the cast throws
            // ClassCastException.
            CustomTextView textButton = (CustomTextView) layoutInflater.inflate(R.layout.eime_item_message_text, null);
            textButton.setGravity(Gravity.CENTER_HORIZONTAL);
            textButton.setTextColor(ContextCompat.getColor(this.mActivity, R.color.eime_green));
            // Each action's view must be a ChannelTextMessage, and its text becomes the button
            // label.
            String label = ((ChannelTextMessage)channelMessageAction.getView()).getText();
            textButton.setText(label);
            textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this loop's action, so each button fires its own
                    // message.
                    GlobalEventsDispatcher.getInstance().fireEvent(INTERACTIVE_ACTION_ON_SUBMIT, channelMessageAction.getMessage());
                }
            });
            linearLayout.addView(textButton);
        }

        // The column is attached only after all body views and buttons have been added to it.
        this.getViewHolder().mRelativeLayoutBubbleMessage.addView(linearLayout);

    }

    // Public Methods

    @Override
    public InteractiveViewHolder createViewHolder(final ViewGroup parent) {
        // attachToRoot is false because the list attaches the item view itself; the parent only
        // supplies layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eime_item_message_base, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return new InteractiveViewHolder(itemView);
    }

    // Getter/Setter/Getter

    @Override
    protected InteractiveViewHolder getViewHolder() {
        return mHolder;
    }

    @Override
    public void setViewHolder(InteractiveViewHolder viewHolder) {
        // The holder is stored before the superclass call, so getViewHolder already returns it
        // during that call; render reads the bubble through getViewHolder.
        if (viewHolder == null) {
            throw new IllegalArgumentException();
        }

        this.mHolder = viewHolder;
        super.setViewHolder(viewHolder);
    }

    // Listeners

    @Override
    protected void onClicked(View view) {

    }

    // Nested Classes

    public class InteractiveViewHolder extends ChannelBaseMessageViewHolder {

        // Variables

        RelativeLayout mRelativeLayoutBubbleMessage;

        // Constructors - Initializers

        public InteractiveViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // The bubble container is looked up once, and each render clears and refills it.
            this.mRelativeLayoutBubbleMessage = this.mView.findViewById(R.id.relative_layout_bubble_message);
        }
    }
}

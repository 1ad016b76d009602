/*
 * Renders an HTML chat message inside the shared message bubble layout. The holder adds the HTML
 * sub-layout into the bubble of the item built by createViewHolder, and setViewHolder stores it in
 * mHolder for render to use. render sets the bubble and tick drawables, lets the base class draw
 * the common parts, then chooses the avatar and shows it according to who sent the message. It
 * then parses the HTML with an image parser and a list-tag handler and trims trailing whitespace.
 * Finally it sends link taps to a global event and forwards taps and long presses on the text to
 * the item click listener with the current position.
 */
package it.midetra.chat.eime.rendering;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.midetra.chat.eime.R;
import it.midetra.chat.eime.helpers.BetterLinkMovementMethod;
import it.midetra.chat.eime.helpers.EIMeHelper;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.AuthDataPayload;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;
import it.midetra.talk.eime.presentation.helpers.html.URLImageParser;
import it.midetra.talk.eime.presentation.helpers.html.UlTagHandler;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.ChannelBaseMessageViewHolder;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelBaseMessageDecorator;
import it.midetra.talk.eime.presentation.view.events.OnItemClickListener;

public class MessagesListChannelWindHtmlMessageDecorator extends MessagesListChannelBaseMessageDecorator<MessagesListChannelWindHtmlMessageDecorator.MessagesListChannelHtmlMessageViewHolder, ChannelHtmlMessage> {

    /**
     * Hash of the HTML model's TYPE string, returned by getViewType so the list can key cached
     * view holders to this decorator.
     */
    public static final Integer TYPE = ChannelHtmlMessage.TYPE.hashCode();

    /**
     * Bound by setViewHolder; render dereferences it, so it must be set first.
     */
    private MessagesListChannelHtmlMessageViewHolder mHolder;

    @Override
    public void render() {

        setBaseBubble(R.drawable.wind_msg_out, R.drawable.wind_msg_in);
        setBaseTick(R.drawable.ic_clock, R.drawable.ic_clock, R.drawable.ic_tick, R.drawable.ic_tick, R.drawable.ic_error, R.drawable.ic_half_tick);

        super.render();

        boolean isOwnMessage;

        try {
            // The message is the user's own when the sender's channel address equals the logged-in
            // user's. Any exception in this chain is logged as a warning and the message is drawn
            // as incoming.
            isOwnMessage = getModel().getSender().getChannelInfo().getAddress().equals(AccessPoint.getUserInstance().getUserProfile().getChannelInfo().getAddress());
        } catch (Exception e) {
            ErrorManager.exception(e, ErrorManager.Severity.WARNING);
            isOwnMessage = false;
        }

        boolean isChristmasPeriod = EIMeHelper.isChristmasPeriod();
        boolean isWillChannel = EIMeHelper.isWillChannel(getModel().getChannel());
        boolean isThematicChannel = EIMeHelper.isThematicChannel(getModel().getChannel());

        // Starts from the operator icon. A thematic channel gets the thematic notice icon.
        // Otherwise a will channel gets the chatbot icon, or its natale variant when
        // isChristmasPeriod is true.
        int avatarUrl = R.drawable.ic_operator;

        if (isThematicChannel) {
            avatarUrl = R.drawable.ic_chatbot_thematic_notice;
        }
        else if (isWillChannel) {
            avatarUrl = isChristmasPeriod ? R.drawable.ic_chatbot_natale : R.drawable.ic_chatbot;
            if (isThematicChannel)
                avatarUrl = R.drawable.ic_chatbot_thematic_notice;
        }

        // Any payload must be an AuthDataPayload; another type throws ClassCastException outside
        // any try block.
        AuthDataPayload dataPayload = (AuthDataPayload) getModel().getDataPayload();

        if (dataPayload != null) {
            String type = dataPayload.getConversationType();
            // A "bot" conversation type replaces the earlier pick in every case, thematic channels
            // included. For example, a thematic channel with a "bot" payload shows ic_chatbot, not
            // the thematic notice icon.
            if (type != null && type.equals("bot")) {
                avatarUrl = isChristmasPeriod ? R.drawable.ic_chatbot_natale : R.drawable.ic_chatbot;
            }
        }

        MessagesListChannelHtmlMessageViewHolder.getImageViewAvatarIn(mHolder).setImageResource(avatarUrl);
        // Only one avatar slot is visible at a time. INVISIBLE keeps the hidden slot's space
        // reserved in the layout.
        MessagesListChannelHtmlMessageViewHolder.getImageViewAvatarIn(mHolder).setVisibility(isOwnMessage ? View.INVISIBLE : View.VISIBLE);
        MessagesListChannelHtmlMessageViewHolder.getImageViewAvatarOut(mHolder).setVisibility(isOwnMessage ? View.VISIBLE : View.INVISIBLE);

        MessagesListChannelHtmlMessageViewHolder.getTextViewHtmlMessage(mHolder).setLinkTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));

        // URLImageParser receives the target TextView and its context for resolving img tags, and
        // UlTagHandler is passed for list tags.
        Spanned spanned = HtmlUtils.fromHtml(getModel().getHtml(),
                new URLImageParser(
                        MessagesListChannelHtmlMessageViewHolder.getTextViewHtmlMessage(mHolder),
                        MessagesListChannelHtmlMessageViewHolder.getTextViewHtmlMessage(mHolder).getContext()
                ),
                new UlTagHandler());

        // Trailing whitespace from the parsed result is removed before display, so the bubble does
        // not end in blank space.
        MessagesListChannelHtmlMessageViewHolder.getTextViewHtmlMessage(mHolder).setText(Utils.trimTrailingWhitespace(spanned));

        // Link taps go to urlClickListener, which publishes the URL as an event rather than acting
        // on it here.
        BetterLinkMovementMethod linkMovementMethod = BetterLinkMovementMethod.linkifyHtml(MessagesListChannelHtmlMessageViewHolder.getTextViewHtmlMessage(mHolder));
        linkMovementMethod.setOnLinkClickListener(urlClickListener);


        // A long press passes the view and getPosition() to the item listener. It returns true
        // even when no listener is set, so the event is always consumed.
        MessagesListChannelHtmlMessageViewHolder.getTextViewHtmlMessage(mHolder).setOnLongClickListener(
                view -> {
                    if (onItemClickListener != null) {
                        OnItemClickListener clickListener = onItemClickListener;
                        clickListener.onItemLongClick(view, getPosition());
                    }

                    return true;
                }
        );

        // A plain tap on the text reaches the item listener with the current position; with no
        // listener set, the tap does nothing.
        MessagesListChannelHtmlMessageViewHolder.getTextViewHtmlMessage(mHolder).setOnClickListener(
                view -> {
                    if (onItemClickListener != null) {
                        OnItemClickListener clickListener = onItemClickListener;
                        clickListener.onItemClick(view, getPosition());
                    }
                }
        );
    }

    /**
     * Method called to create the viewholder
     *
     * @param parent the parent group
     * @return the viewholder created
     */
    @Override
    public MessagesListChannelHtmlMessageViewHolder createViewHolder(ViewGroup parent) {
        // The base item is inflated unattached; the holder constructor then puts the HTML content
        // into its bubble. The empty listener makes the row clickable.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wind_item_message_base, parent, false);
        convertView.setOnClickListener(view -> {

        });
        return new MessagesListChannelHtmlMessageViewHolder(convertView);

    }

    /**
     * Utility method to return the viewholder
     *
     * @return the viewholder
     */
    @Override
    public MessagesListChannelHtmlMessageViewHolder getViewHolder() {
        return mHolder;
    }

    /**
     * Utility method to set the viewholder
     *
     * @param viewHolder the viewholder
     */
    @Override
    public void setViewHolder(MessagesListChannelHtmlMessageViewHolder viewHolder) {
        // Null is refused so render cannot dereference a missing holder. The holder is kept
        // locally and also passed to the base class.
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

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public void setUnReadMessages(boolean setUnReadMessages) {
        super.setUnReadMessages(setUnReadMessages);
    }

    /**
     * Holder for the HTML text view nested in the base bubble, plus the two avatar views of the
     * base item.
     */
    public static class MessagesListChannelHtmlMessageViewHolder extends ChannelBaseMessageViewHolder {

        private TextView mTextViewHtmlMessage;
        private ImageView mImageViewAvatarIn;
        private ImageView mImageViewAvatarOut;


        public MessagesListChannelHtmlMessageViewHolder(View view) {
            super(view);
            RelativeLayout relativeLayoutBubbleMessage = view.findViewById(R.id.relative_layout_bubble_message);
            // Inflated with a null parent and then added to the bubble, so the layout params come
            // from addView's defaults, not the XML root.
            View viewContent = LayoutInflater.from(view.getContext()).inflate(R.layout.wind_item_message_html, null);
            relativeLayoutBubbleMessage.addView(viewContent);

            mTextViewHtmlMessage = viewContent.findViewById(R.id.text_view_html_message);
            mImageViewAvatarIn = mView.findViewById(R.id.image_view_avatar_in);
            mImageViewAvatarOut = mView.findViewById(R.id.image_view_avatar_out);
        }

        public static TextView getTextViewHtmlMessage(MessagesListChannelHtmlMessageViewHolder holder) {
            return holder.mTextViewHtmlMessage;
        }

        public static ImageView getImageViewAvatarIn(MessagesListChannelHtmlMessageViewHolder holder) {
            return holder.mImageViewAvatarIn;
        }

        public static ImageView getImageViewAvatarOut(MessagesListChannelHtmlMessageViewHolder holder) {
            return holder.mImageViewAvatarOut;
        }
    }

    /**
     * Fires CLICK_URL_CHAT_MESSAGE with the tapped URL through GlobalEventsDispatcher. Returning
     * true reports the link click as handled.
     */
    private BetterLinkMovementMethod.OnLinkClickListener urlClickListener = (textView, url) -> {

        GlobalEventsDispatcher.getInstance().fireEvent("CLICK_URL_CHAT_MESSAGE", url);
        return true;

    };

}

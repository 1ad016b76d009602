/*
 * Renders a file-attachment chat message inside the shared message bubble layout. createViewHolder
 * inflates the base item, and the holder adds the file sub-layout into its bubble and keeps the
 * filename, info, error and avatar views. setViewHolder stores that holder in mHolder, which
 * render reads, so setViewHolder must run before render. render sets the bubble and tick drawables
 * and lets the base class draw the common parts. It then picks an avatar from the channel and
 * payload, shows the in or out avatar by comparing the sender's address with the current user's,
 * and fills in the file name, the size in megabytes, the type and the error text.
 */
package it.midetra.chat.eime.rendering;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.midetra.chat.eime.R;
import it.midetra.chat.eime.helpers.EIMeHelper;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.AuthDataPayload;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelFileMessage;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.ChannelBaseMessageViewHolder;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelBaseMessageDecorator;
import it.midetra.talk.eime.presentation.view.events.OnItemClickListener;

public class MessagesListChannelWindFileMessageDecorator extends MessagesListChannelBaseMessageDecorator<MessagesListChannelWindFileMessageDecorator.MessagesListChannelFileMessageViewHolder, ChannelFileMessage> {
    /**
     * Hash of the model's TYPE string, returned by getViewType so the list can key cached view
     * holders to this decorator.
     */
    public static final Integer TYPE = ChannelFileMessage.TYPE.hashCode();

    /**
     * Set only through setViewHolder and read by render and getViewHolder; it stays null until a
     * holder is bound.
     */
    private MessagesListChannelFileMessageViewHolder mHolder;

    @Override
    public void render() {

        setBaseBubble(R.drawable.wind_msg_out, R.drawable.wind_msg_in);
        // Six tick drawables in the order the base class takes them; here the first two are the
        // same clock icon and the next two the same tick icon.
        setBaseTick(R.drawable.ic_clock, R.drawable.ic_clock, R.drawable.ic_tick, R.drawable.ic_tick, R.drawable.ic_error, R.drawable.ic_half_tick);

        super.render();

        boolean isOwnMessage;

        try {
            // The message is treated as the user's own when the sender's channel address equals
            // the logged-in user's. Any failure along this chain is logged as a warning and the
            // message is treated as incoming.
            isOwnMessage = getModel().getSender().getChannelInfo().getAddress().equals(AccessPoint.getUserInstance().getUserProfile().getChannelInfo().getAddress());
        } catch (Exception e) {
            ErrorManager.exception(e, ErrorManager.Severity.WARNING);
            isOwnMessage = false;
        }

        boolean isChristmasPeriod = EIMeHelper.isChristmasPeriod();
        boolean isWillChannel = EIMeHelper.isWillChannel(getModel().getChannel());
        boolean isThematicChannel = EIMeHelper.isThematicChannel(getModel().getChannel());

        // Defaults to the operator icon. A thematic channel gets the thematic notice icon.
        // Otherwise a will channel gets the chatbot icon, or its natale variant when
        // isChristmasPeriod is true.
        int avatarUrl = R.drawable.ic_operator;

        if (isThematicChannel) {
            avatarUrl = R.drawable.ic_chatbot_thematic_notice;
        }
        else if (isWillChannel) {
            avatarUrl = isChristmasPeriod ? R.drawable.ic_chatbot_natale : R.drawable.ic_chatbot;
        }

        // Assumes any payload is an AuthDataPayload; a payload of another type throws
        // ClassCastException, and nothing here catches it.
        AuthDataPayload dataPayload = (AuthDataPayload) getModel().getDataPayload();

        if (dataPayload != null) {
            String type = dataPayload.getConversationType();
            // A conversation type of exactly "bot" overrides the channel-based pick with the
            // chatbot icon, but thematic channels keep the thematic notice icon. For example, a
            // plain channel with a "bot" payload shows ic_chatbot instead of ic_operator.
            if (type != null && type.equals("bot")) {
                avatarUrl = isChristmasPeriod ? R.drawable.ic_chatbot_natale : R.drawable.ic_chatbot;
                if (isThematicChannel)
                    avatarUrl = R.drawable.ic_chatbot_thematic_notice;
            }
        }

        MessagesListChannelFileMessageViewHolder.getImageViewAvatarIn(mHolder).setImageResource(avatarUrl);
        // Exactly one avatar slot is visible. INVISIBLE, unlike GONE, keeps the hidden slot's
        // space in the layout.
        MessagesListChannelFileMessageViewHolder.getImageViewAvatarIn(mHolder).setVisibility(isOwnMessage ? View.INVISIBLE : View.VISIBLE);
        MessagesListChannelFileMessageViewHolder.getImageViewAvatarOut(mHolder).setVisibility(isOwnMessage ? View.VISIBLE : View.INVISIBLE);

        try {
            // The text fields are filled inside their own try block. If a step throws, such as
            // toUpperCase on a null file type, the exception is logged and the later fields are
            // left unchanged.
            MessagesListChannelFileMessageViewHolder.getTextViewFilename(mHolder).setText(getModel().getFilename());
            // Mi aspetto che la dimensione sia sempre in Byte
            double sizeMb = getModel().getFileSize() / 1024.0 / 1024.0;

            // The byte count is divided by 1024 twice, so 3145728 bytes gives 3.0. That value is
            // formatted by chat_file_info_size and then joined with the upper-cased file type
            // through chat_file_info.
            String sizeInfo = String.format(mActivity.getString(R.string.chat_file_info_size), sizeMb);
            MessagesListChannelFileMessageViewHolder.getTextViewFileInfo(mHolder).setText(String.format(mActivity.getString(R.string.chat_file_info), sizeInfo, getModel().getFileType().toUpperCase()));

            int errorCode = getModel().getErrorCode();
            MessagesListChannelFileMessageViewHolder.getTextViewFileError(mHolder).setText(getStringError(errorCode));
            // Codes 0 and -99 hide the error line; any other code shows it. The text is still set
            // for every code, using the server-error message for codes not listed in
            // getStringError.
            MessagesListChannelFileMessageViewHolder.getTextViewFileError(mHolder).setVisibility((errorCode == 0 || errorCode == -99) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            ErrorManager.exception(e);
        }

    }

    /**
     * Maps error codes to messages: 1 or 1001 means no attachment, 2 or 1002 a bad extension, 3 or
     * 1003 a file too large, and anything else a server error. For example, 1002 gives
     * chat_file_error_extension. Returns an empty string when the ErrorManager check on mActivity
     * fails.
     */
    private String getStringError(int error) {
        if (!ErrorManager.check(mActivity != null))
            return "";

        switch (error) {
            case 1:
            case 1001:
                return mActivity.getString(R.string.chat_file_error_no_attachment);
            case 2:
            case 1002:
                return mActivity.getString(R.string.chat_file_error_extension);
            case 3:
            case 1003:
                return mActivity.getString(R.string.chat_file_error_size);
            default:
                return mActivity.getString(R.string.chat_file_error_server);
        }
    }

    /**
     * Method called to create the viewholder
     *
     * @param parent the parent group
     * @return the viewholder created
     */
    @Override
    public MessagesListChannelFileMessageViewHolder createViewHolder(ViewGroup parent) {
        // The shared base item is inflated without attaching it to the parent, and the holder
        // constructor then adds the file content into its bubble. Setting the empty click listener
        // also makes the row clickable.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wind_item_message_base, parent, false);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return new MessagesListChannelFileMessageViewHolder(convertView);

    }

    /**
     * Utility method to return the viewholder
     *
     * @return the viewholder
     */
    @Override
    public MessagesListChannelFileMessageViewHolder getViewHolder() {
        return mHolder;
    }

    /**
     * Utility method to set the viewholder
     *
     * @param viewHolder the viewholder
     */
    @Override
    public void setViewHolder(MessagesListChannelFileMessageViewHolder viewHolder) {
        // Null is rejected so render never works on a missing holder. The holder is kept here and
        // also handed to the base class.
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
     * Holder for the file layout nested inside the base bubble. Its views are looked up once in
     * the constructor and read through static accessors.
     */
    public static class MessagesListChannelFileMessageViewHolder extends ChannelBaseMessageViewHolder {
        private TextView mTextViewFilename;
        private TextView mTextViewFileInfo;
        private TextView mTextViewFileError;
        private ImageView mImageViewAvatarIn;
        private ImageView mImageViewAvatarOut;


        public MessagesListChannelFileMessageViewHolder(View view) {
            super(view);
            RelativeLayout relativeLayoutBubbleMessage = view.findViewById(R.id.relative_layout_bubble_message);
            // Inflated with a null parent and then added to the bubble, so its layout params are
            // the defaults that addView gives, not those of its XML root.
            View viewContent = LayoutInflater.from(view.getContext()).inflate(R.layout.wind_item_message_file, null);
            relativeLayoutBubbleMessage.addView(viewContent);

            mTextViewFilename = viewContent.findViewById(R.id.text_view_file_name);
            mTextViewFileInfo = viewContent.findViewById(R.id.text_view_file_info);
            mTextViewFileError = viewContent.findViewById(R.id.text_view_file_error);
            // The avatars come from the base item through mView, not from the file content.
            mImageViewAvatarIn = mView.findViewById(R.id.image_view_avatar_in);
            mImageViewAvatarOut = mView.findViewById(R.id.image_view_avatar_out);
        }

        public static TextView getTextViewFilename(MessagesListChannelFileMessageViewHolder holder) {
            return holder.mTextViewFilename;
        }

        public static TextView getTextViewFileInfo(MessagesListChannelFileMessageViewHolder holder) {
            return holder.mTextViewFileInfo;
        }

        public static TextView getTextViewFileError(MessagesListChannelFileMessageViewHolder holder) {
            return holder.mTextViewFileError;
        }

        public static ImageView getImageViewAvatarIn(MessagesListChannelFileMessageViewHolder holder) {
            return holder.mImageViewAvatarIn;
        }

        public static ImageView getImageViewAvatarOut(MessagesListChannelFileMessageViewHolder holder) {
            return holder.mImageViewAvatarOut;
        }
    }

}

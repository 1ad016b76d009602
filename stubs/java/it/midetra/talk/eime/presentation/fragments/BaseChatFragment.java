// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the screen of one conversation: its messages (kept in step with the channel), the text field and the attachment dialog.
package it.midetra.talk.eime.presentation.fragments;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.ResendListener;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.core.modules.generic.search.ChildrenSearchPolicy;
import it.midetra.talk.eime.presentation.BaseFragment;
import it.midetra.talk.eime.presentation.helpers.AttachModel;
import it.midetra.talk.eime.presentation.view.EmojiEditText;
import it.midetra.talk.eime.presentation.view.adapters.ChatAdapter;
import it.midetra.talk.eime.presentation.view.events.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseChatFragment extends BaseFragment implements ChannelMessagingListener, ResendListener, TextWatcher {
    public static final String ADDRESS_PARAM = "ADDRESS_PARAM";

    protected Channel mChannel;
    /** Whether the emoji keyboard is to be shown instead of the system one. */
    protected boolean showEmojiKeyboard;
    /** The conversation on screen, the one pickers and other global answers go to. */
    private static Channel openChannel;

    public static Channel getOpenChannel() {
        return openChannel;
    }
    protected ChatAdapter mChatAdapter;
    protected LinearLayout mView;
    protected RecyclerView mRecyclerViewChat;
    protected EmojiEditText mEditTextMessage;
    protected Dialog mDialogAttachment;
    private OnItemClickListener onItemClickListener;
    private boolean stackFromEnd = true;
    private Object actionMode;

    /** Finds the conversation named by ADDRESS_PARAM among the user's channels. */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String address = getArguments() != null ? getArguments().getString(ADDRESS_PARAM) : null;
        if (address != null) {
            mChannel = AccessPoint.getUserInstance().getChannelsCenter().findFirst(new ChannelAddressFilter(address), new ChildrenSearchPolicy());
        }
        if (mChannel == null) {
            throw new IllegalStateException("No conversation with address " + address);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = new LinearLayout(inflater.getContext());
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerViewChat = new RecyclerView(inflater.getContext());
        mRecyclerViewChat.setId(R.id.recycler_view_chat);
        mView.addView(mRecyclerViewChat, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return mView;
    }

    /** Binds the list to the channel's messages and the text field of the subclass's panel. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(stackFromEnd);
        mRecyclerViewChat.setLayoutManager(layoutManager);
        mChatAdapter = new ChatAdapter((AppCompatActivity) requireActivity());
        mChatAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerViewChat.setAdapter(mChatAdapter);
        mEditTextMessage = view.findViewById(R.id.edit_text_message);
        if (mEditTextMessage != null) {
            mEditTextMessage.addTextChangedListener(this);
        }
        mChatAdapter.setChannelMessages(new ArrayList<>(mChannel.getChannelMessaging().find(0, true)));
        mChannel.getChannelMessaging().getMessagingObservable().add(this);
        mChannel.getChannelMessaging().resetUnReadMessages();
        scrollToLastMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        openChannel = mChannel;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (openChannel == mChannel) {
            openChannel = null;
        }
    }

    @Override
    public void onDestroyView() {
        mChannel.getChannelMessaging().getMessagingObservable().remove(this);
        if (mDialogAttachment != null) {
            mDialogAttachment.dismiss();
        }
        super.onDestroyView();
    }

    private void scrollToLastMessage() {
        if (mChatAdapter != null && mChatAdapter.getItemCount() > 0) {
            mRecyclerViewChat.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    private void runOnUi(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onMessageChanged(final ChannelMessage message) {
        runOnUi(() -> {
            if (mChatAdapter != null) {
                mChatAdapter.addOrUpdateStatusMessage(message);
            }
        });
    }

    @Override
    public void onMessageReceived(final ChannelMessage message) {
        runOnUi(() -> {
            if (mChatAdapter != null) {
                mChatAdapter.addOrUpdateStatusMessage(message);
                mChannel.getChannelMessaging().resetUnReadMessages();
                scrollToLastMessage();
            }
        });
    }

    @Override
    public void onMessageRemoved(final ChannelMessage message) {
        runOnUi(() -> {
            if (mChatAdapter != null) {
                mChatAdapter.getChannelMessages().remove(message);
                mChatAdapter.notifyData();
            }
        });
    }

    @Override
    public void onMessageSent(final ChannelMessage message) {
        runOnUi(() -> {
            if (mChatAdapter != null) {
                mChatAdapter.addOrUpdateStatusMessage(message);
                scrollToLastMessage();
            }
        });
    }

    @Override
    public void onResendCompleted() {
        runOnUi(() -> {
            if (mChatAdapter != null) {
                mChatAdapter.setChannelMessages(new ArrayList<>(mChannel.getChannelMessaging().find(0, true)));
            }
        });
    }

    public ChatAdapter getChatAdapter() {
        return mChatAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (mChatAdapter != null) {
            mChatAdapter.setOnItemClickListener(listener);
        }
    }

    /** Whether the list starts from its bottom. */
    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }

    /** Copies the selected text messages to the clipboard. */
    public void copyText() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Boolean> entry : mChatAdapter.getSelectedIds().entrySet()) {
            ChannelMessage message = mChatAdapter.getChannelMessage(entry.getKey());
            if (message instanceof ChannelTextMessage) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(((ChannelTextMessage) message).getText());
            }
        }
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", text.toString()));
        mChatAdapter.removeSelection();
    }

    /** Removes the selected messages from the conversation. */
    public void removeMessages() {
        for (Map.Entry<String, Boolean> entry : new ArrayList<>(mChatAdapter.getSelectedIds().entrySet())) {
            ChannelMessage message = mChatAdapter.getChannelMessage(entry.getKey());
            if (message != null) {
                mChannel.getChannelMessaging().removeMessage(message, null);
            }
        }
        mChatAdapter.removeSelection();
    }

    /** Forwarding to another conversation is not offered by this app: the selection is only cleared. */
    public void launchForwardActivity() {
        mChatAdapter.removeSelection();
    }

    public void setNullToActionMode() {
        actionMode = null;
    }

    /** The dialog of the attachment actions; each row is tagged with its AttachModel and clicks go to onClick. */
    public void showAttachmentDialog(List<AttachModel> models, int backgroundColor, int textColor, int accentColor, int dividerColor,
                                     boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        Context context = requireContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
        for (AttachModel model : models) {
            LinearLayout row = new LinearLayout(context);
            row.setId(R.id.linear_layout_container);
            row.setTag(model);
            row.setOnClickListener(this);
            ImageView icon = new ImageView(context);
            if (model.getIcon() > 0) {
                icon.setImageResource(model.getIcon());
                icon.setColorFilter(ContextCompat.getColor(context, accentColor));
            }
            TextView label = new TextView(context);
            label.setText(model.getLabel());
            label.setTextColor(ContextCompat.getColor(context, textColor));
            row.addView(icon);
            row.addView(label);
            content.addView(row);
            View divider = new View(context);
            divider.setBackgroundColor(ContextCompat.getColor(context, dividerColor));
            content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mDialogAttachment = new Dialog(context);
        mDialogAttachment.setContentView(content);
        mDialogAttachment.setCancelable(cancelable);
        mDialogAttachment.setOnDismissListener(dismissListener);
        mDialogAttachment.show();
    }

    public void showAttachmentDialog(List<AttachModel> models, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
        showAttachmentDialog(models, android.R.color.white, android.R.color.black, android.R.color.holo_orange_dark, android.R.color.darker_gray, cancelable, dismissListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

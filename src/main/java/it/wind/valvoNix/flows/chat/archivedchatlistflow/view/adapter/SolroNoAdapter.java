package it.wind.valvoNix.flows.chat.archivedchatlistflow.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.helpers.MessageHelper;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.wind.valvoNix.R;
import it.wind.valvoNix.databinding.SolroNoItemBinding;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoFragment;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper.ItemMoveCallback;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper.StartDragListener;
import it.wind.valvoNix.flows.chat.chatlistflow.view.helper.RecyclerTouchListener;
import it.wind.valvoNix.helpers.eime.EimeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The archived conversations of the line: a row each (name, date and text of the last message,
 * unread mark), reordered by dragging the row, with a check box in selection mode. The swipe
 * actions are rename and remove; archive is hidden, the conversations being archived already.
 */
public class SolroNoAdapter extends RecyclerView.Adapter<SolroNoAdapter.ArchivedChatViewHolder>
        implements ItemMoveCallback.ItemTouchHelperContract {

    /** The last message's date as the chat library prints it (English names), shown in the device locale. */
    private static final String IN_FORMAT = "EEE MMM dd HH:mm:ss 'GMT'Z yyyy";
    private static final String OUT_FORMAT = "dd/MM/yyyy HH:mm";

    private final SolroNoFragment mFragment;
    private final Activity mActivity;
    private final MutableLiveData<Boolean> mSelectionModeEnabled;
    private final StartDragListener mStartDragListener;
    private final SimpleDateFormat inFormatter = new SimpleDateFormat(IN_FORMAT, Locale.ENGLISH);
    private final SimpleDateFormat outFormatter = new SimpleDateFormat(OUT_FORMAT, Locale.getDefault());

    private List<Channel> mChannels = new ArrayList<>();
    private RecyclerTouchListener mRecyclerTouchListener;

    public SolroNoAdapter(SolroNoFragment fragment, Activity activity, MutableLiveData<Boolean> selectionModeEnabled,
                          StartDragListener startDragListener) {
        mFragment = fragment;
        mActivity = activity;
        mSelectionModeEnabled = selectionModeEnabled;
        mStartDragListener = startDragListener;
    }

    public List<Channel> getChannels() {
        return mChannels;
    }

    public void setItems(List<Channel> channels) {
        mChannels = channels;
    }

    public void setRecyclerTouchListener(RecyclerTouchListener recyclerTouchListener) {
        mRecyclerTouchListener = recyclerTouchListener;
    }

    /** May be called from any thread: the list is redrawn on the main thread. */
    public void update() {
        mActivity.runOnUiThread(this::notifyDataSetChanged);
    }

    @NonNull
    @Override
    public ArchivedChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArchivedChatViewHolder(SolroNoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ArchivedChatViewHolder holder, int position) {
        Channel channel = mChannels.get(position);
        SolroNoItemBinding binding = holder.binding;
        boolean selecting = Boolean.TRUE.equals(mSelectionModeEnabled.getValue());

        // Pressing the row asks for a drag (the fragment starts it in selection mode only); the
        // touch still reaches the row's own handling.
        binding.layoutForeground.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mStartDragListener.requestDrag(holder);
            }
            return false;
        });

        binding.setColorMargin(ContextCompat.getDrawable(mActivity, R.drawable.back_right_rounded_light_grey));
        binding.setProfilePic(ContextCompat.getDrawable(mActivity, R.drawable.ic_operator));
        binding.setProfileName(EimeHelper.getChannelName(channel));

        ChannelMessage lastMessage = channel.getChannelMessaging().getLastMessage();
        // A date that cannot be read is reported and the row keeps the rest of its content.
        try {
            binding.setDate(lastMessage != null ? formatDate(String.valueOf(lastMessage.getSendDate())) : "");
        } catch (Exception e) {
            ErrorManager.exception(e);
            binding.setDate("");
        }
        binding.setMessage(lastMessage != null ? MessageHelper.getInstance().loadMessagesString(lastMessage) : "");
        binding.setNotification(channel.getChannelMessaging().getUnReadMessagesCount() > 0);
        binding.setFragment(mFragment);
        binding.setChannel(channel instanceof WindyChannel ? (WindyChannel) channel : null);

        binding.checkBoxChat.setVisibility(selecting ? View.VISIBLE : View.GONE);
        binding.relativeLayoutArchive.setVisibility(View.GONE);
        binding.relativeLayoutRemove.setVisibility(selecting ? View.GONE : View.VISIBLE);
        binding.relativeLayoutRename.setVisibility(selecting ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mChannels.size();
    }

    private String formatDate(String dateString) throws ParseException {
        Date date = inFormatter.parse(dateString);
        return date != null ? outFormatter.format(date) : "";
    }

    /** Moves the row one step at a time, so moving 0 to 3 turns A,B,C,D into B,C,D,A. */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mChannels, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mChannels, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /** A drag starts: a row left swiped open closes first. */
    @Override
    public void onRowSelected(ArchivedChatViewHolder myViewHolder) {
        if (mRecyclerTouchListener != null) {
            mRecyclerTouchListener.closeVisibleBG();
        }
    }

    @Override
    public void onRowClear(ArchivedChatViewHolder myViewHolder) {
        // The new order stays in the list; the fragment saves it when the selection ends.
    }

    public static class ArchivedChatViewHolder extends RecyclerView.ViewHolder {

        public final SolroNoItemBinding binding;

        public ArchivedChatViewHolder(SolroNoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Lists the archived channels of the current line in a RecyclerView and lets the user open,
 * rename, remove, drag to reorder and bulk-remove them. onCreate injects the view-model factory,
 * checks the host activity and builds mFilter from a SHA-256/Base64 hash of the line id.
 * onViewCreated then wires the adapter, the drag helper and the swipe and click listener. The user
 * actions end in refreshBaseChannelList, either directly or after a successful remove; it re-runs
 * the channel search with mFilter and pushes the result into the adapter. selectionModeEnabled is
 * shared by the adapter, the binding and requestDrag, and decides whether rows can be dragged.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.Line;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy;
import it.midetra.talk.eime.core.foundations.callback.Completion;
import it.midetra.talk.eime.core.foundations.callback.Filter;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.foundations.logging.EIMeLogger;
import it.midetra.talk.eime.core.modules.generic.search.ChildrenSearchPolicy;
import it.midetra.talk.eime.presentation.fragments.BaseThreadsFragment;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.databinding.FragmentSolroNoBinding;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.adapter.SolroNoAdapter;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper.ArchivedChannelSortPolicy;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper.ItemMoveCallback;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper.StartDragListener;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.SolroNoViewModel;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.factory.SolroNoViewModelFactory;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;
import it.wind.valvoNix.flows.chat.chatlistflow.view.helper.RecyclerTouchListener;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Archived chats for the current line, with drag-to-reorder, multi-select removal and swipe
 * actions for rename and remove. Must be hosted by SolroNoActivity.
 */
public class SolroNoFragment extends BaseThreadsFragment implements StartDragListener {

    public static final String TAG = SolroNoFragment.class.getSimpleName();

    /**
     * Public so the members injector can assign it; it must be set before onCreate passes it to
     * ViewModelProviders.
     */
    @Inject
    public SolroNoViewModelFactory mViewModelFactory;
    /**
     * Created in onCreate and used for the current line and for navigation to the chat bot route.
     */
    private SolroNoViewModel mViewModel;

    /**
     * Created in setupViews; the positions reported by the touch listener index into this
     * adapter's channel list.
     */
    SolroNoAdapter mSolroNoAdapter;

    private RecyclerView archivedChatLists = null;

    private RecyclerTouchListener onTouchListener;

    private WindDialog windDialog;

    /**
     * Assigned in onCreate only when the current line has a non-empty id whose hash is non-null;
     * otherwise it stays null and is passed to find as is.
     */
    private Filter<Channel> mFilter;

    /**
     * Starts as false so the unboxing in requestDrag has a value; the same instance is handed to
     * the adapter, so both see the same mode.
     */
    public MutableLiveData<Boolean> selectionModeEnabled = new MutableLiveData<>(false);

    private ItemTouchHelper mTouchHelper;

    private FragmentSolroNoBinding binding;

    /**
     * Must run before setupViews, which dereferences archivedChatLists without a null check.
     */
    private void findViews(View v) {
        archivedChatLists = (RecyclerView) v.findViewById(R.id.chatLists);
    }

    public static SolroNoFragment newInstance() {
        SolroNoFragment fragment = new SolroNoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter must exist before ItemMoveCallback and the touch listener are built, because
     * both are given it.
     */
    private void setupViews() {

        mSolroNoAdapter = new SolroNoAdapter(this, getActivity(), selectionModeEnabled, this);

        archivedChatLists.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // The callback is given the adapter; dragging itself is started only through requestDrag.
        ItemTouchHelper.Callback callback =
                new ItemMoveCallback(mSolroNoAdapter);
        mTouchHelper = new ItemTouchHelper(callback);
        mTouchHelper.attachToRecyclerView(archivedChatLists);

        archivedChatLists.setAdapter(mSolroNoAdapter);

        // The listener is created here but not attached; onResume adds it to the list and onPause
        // removes it.
        onTouchListener = new RecyclerTouchListener(getActivity(), archivedChatLists);
        mSolroNoAdapter.setRecyclerTouchListener(onTouchListener);

        onTouchListener
                .setSwipeOptionViews(R.id.relative_layout_rename, R.id.relative_layout_archive, R.id.relative_layout_remove)
                .setSwipeable(R.id.layout_foreground, R.id.layout_background, (viewID, position) -> {
                    if (viewID == R.id.relative_layout_rename) {
                        // position indexes the adapter's current list, so it only holds while that
                        // list is not replaced between the swipe and this callback.
                        Channel channel = mSolroNoAdapter.getChannels().get(position);
                        String channelName = EimeHelper.getChannelName(channel);
                        windDialog = new WindDialog.Builder(getActivity(), getString(R.string.chat_rename_conversation_title))
                                .setEditText(channelName, getString(R.string.chat_conversation_name))
                                .setPositiveButtonMessage(getString(R.string.chat_confirm))
                                .setNegativeButtonMessage(getString(R.string.chat_cancel))
                                .setButtonListener(new WindDialog.WindDialogListener() {
                                    @Override
                                    public void positiveClick(boolean bChecked, String editTextValue) {
                                        // Null or blank input is ignored; other input is trimmed
                                        // first, so "  Work " is stored as "Work".
                                        if (editTextValue != null && !editTextValue.trim().isEmpty()) {
                                            channel.getChannelInfo().setAlternateName(editTextValue.trim());
                                            AccessPoint.getDomainStorage().saveChannel(channel);
                                            refreshBaseChannelList();
                                        }
                                    }

                                    @Override
                                    public void negativeClick(boolean bChecked, String editTextValue) {

                                    }
                                })
                                .build();

                        windDialog.show((AppCompatActivity) getActivity());

                    } else if (viewID == R.id.relative_layout_remove) {
                        // The channel is captured when the swipe option is tapped, so a list
                        // refreshed while the dialog is open does not change which one is removed.
                        final Channel channel = mSolroNoAdapter.getChannels().get(position);
                        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, null, getString(R.string.chat_remove_conversation_title))
                                .addMessage(getString(R.string.chat_remove_conversation_desc))
                                .setPositiveButtonMessage(getString(R.string.chat_confirm))
                                .setNegativeButtonMessage(getString(R.string.chat_cancel))
                                .setButtonListener(new WindDialog.WindDialogListener() {
                                    @Override
                                    public void positiveClick(boolean bChecked, String editTextValue) {
                                        // Messages are cleared before the remove; the list is
                                        // refreshed only on success, and a failure leaves it
                                        // unchanged.
                                        channel.getChannelMessaging().removeAllMessages();

                                        channel.remove(new Result() {
                                            @Override
                                            protected void onSuccess(Object o) {
                                                refreshBaseChannelList();
                                            }

                                            @Override
                                            protected void onFail(Object o) {
                                            }
                                        });
                                    }

                                    @Override
                                    public void negativeClick(boolean bChecked, String editTextValue) {

                                    }
                                })
                                .build()
                                .show((AppCompatActivity) getActivity());
                    }
                });

        // A tap on a row's foreground layout opens the chat bot flow for that channel's address.
        onTouchListener
                .setIndependentViews(R.id.layout_foreground)
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {
                        if (independentViewID == R.id.layout_foreground) {
                            Channel channel = mSolroNoAdapter.getChannels().get(position);
                            mViewModel.goToWithParam(RootCoordinator.Route.CHAT_BOT, new NavigationFlowParam<>(new ChatBotFlowParam(channel.getChannelInfo().getAddress())));
                        }
                    }

                    @Override
                    public void onRowClicked(int position) {

                    }
                });

        // Long clicks are turned off; the empty lambda is never used.
        onTouchListener.setLongClickable(false, position -> {
        });
    }

    /**
     * Binding adapter for the "visibleGone" attribute: true gives VISIBLE, false gives GONE, which
     * also removes the view's space from the layout.
     */
    @BindingAdapter("visibleGone")
    public static void showHide(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves selection mode and replaces the adapter items with a fresh search, so an order
     * changed by dragging but not saved by onDone is not kept.
     */
    public void onCancel() {
        selectionModeEnabled.setValue(false);
        refreshBaseChannelList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come first, since mViewModelFactory is read a few lines below.
        DaggerManager.getInstance().getSolroNoFlowComponent().inject(this);

        // The check runs after injection, so a wrong host fails before any view model is created.
        if (!(getActivity() instanceof SolroNoActivity)) {
            throw new IllegalStateException("SolroNoFragment attach only to a SolroNoActivity");
        }

        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SolroNoViewModel.class);

        // Reads the LiveData value once, with no observer; if it is null here, no filter is set.
        Line currentLine = mViewModel.getCurrentLine().getValue();
        if (currentLine != null) {
            String address = currentLine.getId();
            if (!TextUtils.isEmpty(address)) {
                // Channels are matched by whether their address contains this hash of the line id;
                // if hashing yields null, the host activity is finished.
                String hashedAddress = Utils.transformSHA256AndBase64(address);
                if (hashedAddress != null) {
                    // A channel passes only if it is archived, is a WindyChannel, is not being
                    // deleted and has the hash in its address.
                    mFilter = channel -> channel.getChannelProperties().isArchived() && channel instanceof WindyChannel && !((WindyChannel) channel).getWindyProperties().isDeleting() && channel.getChannelInfo().getAddress().contains(hashedAddress);
                    setChannelFilter(mFilter);
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSolroNoBinding.inflate(inflater, container, false);
        // Ties the binding to the view lifecycle, so LiveData such as selectionModeEnabled is
        // observed only while the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setFragment(this);

        return binding.getRoot();
    }

    /**
     * Example: three WindyChannels in list order get indexes 2, 1 and 0. Non-Windy channels are
     * skipped and take no index, but they still count in size, so with one of them among four
     * channels the lowest stored index is 1.
     */
    public void onDone() {
        // Channels are stored with descending indexes, following their order in the list
        int size = mSolroNoAdapter.getChannels().size();
        for (Channel channel : mSolroNoAdapter.getChannels()) {
            if (channel instanceof WindyChannel) {
                ((WindyChannel) channel).getWindyProperties().setIndex(size - 1);
                AccessPoint.getDomainStorage().saveChannel(channel);
                size--;
            }
        }
        // Leaving selection mode and refreshing re-reads the channels that were just saved.
        selectionModeEnabled.setValue(false);
        refreshBaseChannelList();
    }

    /**
     * Toggles the flag on the channel object; onRemove later reads it to pick which channels to
     * delete.
     */
    public void onItemSelected(WindyChannel channel) {
        channel.getWindyProperties().setSelected(!channel.getWindyProperties().isSelected());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so the listener is attached only while the fragment is resumed and
        // is never added twice.
        archivedChatLists.removeOnItemTouchListener(onTouchListener);
    }

    /**
     * Asks for confirmation, then removes every selected WindyChannel; selection mode is left as
     * it is.
     */
    public void onRemove() {
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, null, getString(R.string.chat_remove_conversations_title))
                .addMessage(getString(R.string.chat_remove_conversations_desc))
                .setPositiveButtonMessage(getString(R.string.chat_confirm))
                .setNegativeButtonMessage(getString(R.string.chat_cancel))
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean bChecked, String editTextValue) {
                        for (Channel channel : mSolroNoAdapter.getChannels()) {
                            if (channel instanceof WindyChannel) {
                                // Each successful remove triggers its own refresh, so removing n
                                // channels can run up to n searches.
                                if (((WindyChannel) channel).getWindyProperties().isSelected()) {
                                    channel.getChannelMessaging().removeAllMessages();
                                    channel.remove(new Result() {
                                        @Override
                                        protected void onSuccess(Object o) {
                                            refreshBaseChannelList();
                                        }

                                        @Override
                                        protected void onFail(Object o) {

                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void negativeClick(boolean bChecked, String editTextValue) {

                    }
                })
                .build()
                .show((AppCompatActivity) getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        archivedChatLists.addOnItemTouchListener(onTouchListener);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
    }

    /**
     * All arguments are ignored; the fragment's own filter, search policy and sort policy are used
     * instead.
     */
    @Override
    protected void refreshBaseChannelList(Channel arg0, Filter<Channel> arg1, SearchPolicy arg2, SortPolicy arg3,
                                          Completion<List<Channel>> arg4) {
        refreshBaseChannelList();
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        // Dragging starts only in selection mode; outside it, the request is dropped.
        if (selectionModeEnabled.getValue()) {
            mTouchHelper.startDrag(viewHolder);
        }
    }

    final void refreshBaseChannelList() {
        // Skips the search while the base class adapter is null.
        if (mBaseChannelListAdapter != null) {
            AccessPoint.getUserInstance().getChannelsCenter().find(mFilter, new ChildrenSearchPolicy(),
                    new ArchivedChannelSortPolicy(), new Completion<Collection<Channel>>() {
                        @Override
                        public void completed(Collection<Channel> arg0) {
                            // The collection is copied into an ArrayList because setItems takes a
                            // List.
                            List<Channel> channelList = new ArrayList<>(arg0);
                            EIMeLogger.d(TAG, "completed refreshBaseChannelList: " + channelList.toString());
                            mSolroNoAdapter.setItems(channelList);
                            // update runs after setItems so the adapter works on the new items.
                            mSolroNoAdapter.update();
                        }
                    });
        }
    }
}

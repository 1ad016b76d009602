/*
 * Shows the archived chat channels of the user's current line in a RecyclerView with swipe
 * actions, drag reordering and multi-selection. onCreate injects the view-model factory, requires
 * a SolroNoActivity host and builds a channel filter from the hashed line id; onViewCreated then
 * binds the list and wires the adapter, drag helper and swipe listener. Renames, reorders and
 * deletions all end in refreshChannelList, which asks the channels centre for the channels that
 * pass the filter and pushes them into the adapter. The selectionMode LiveData is shared with the
 * adapter and decides whether a drag may start.
 */
package app.chat.archived;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SolroNoBinding;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.model2.Line;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.config2.SimpleValueHolder;
import app.wind.chat.ChannelHelper;

import it.wind.valvoNix.flows.chat.chatlistflow.view.helper.RecyclerTouchListener;

import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper.ArchivedChannelSortPolicy;
import chatlist.DragStartListener;
import chatlist.ItemTouchContract;

import factory.ArchivedChatListViewModelFactory;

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
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoActivity;
import it.wind.dalvara.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;

import app.chat.archive.ArchivedChatAdapter;
import ui.archivedchat.SolroNoViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.JvmStatic;

public class SolroNoFragment extends BaseThreadsFragment implements DragStartListener {

    public static final String TAG = "h";

    //ViewModel
    public SolroNoViewModel viewModel;

    public ArchivedChatAdapter adapter;
    @Inject
    public ArchivedChatListViewModelFactory viewModelFactory;

    /**
     * Starts false. The adapter receives this same LiveData and onStartDrag reads it, so setting
     * it to true is what enables drag reordering.
     */
    public MutableLiveData<Boolean> selectionMode = new MutableLiveData<>(false);

    /**
     * Holds only the rename dialog; the remove dialogs are shown without being kept.
     */
    public WindDialog activeDialog;

    // recyclerView
    public RecyclerView recyclerView = null;
    public ItemTouchHelper itemTouchHelper;
    public RecyclerTouchListener swipeHelper;

    /**
     * Stays null if onCreate returned before building it, which happens when there is no current
     * line or its id is empty.
     */
    public Filter<Channel> channelFilter;

    public static SolroNoFragment newInstance() {

        // The argument bundle is empty; nothing in this class reads arguments from it.
        SolroNoFragment fragment = new SolroNoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Whether the channel is an archived windy channel, not being deleted,
     * whose address contains the given line id.
     *
     * @param lineId hashed id of the current line
     * @param channel the channel to check
     * @return true if the channel matches
     */
    public static boolean matchesArchivedFilter(String lineId, Channel channel) {

        // The checks run before the cast below, so only archived WindyChannel instances are ever
        // cast.
        final boolean isArchived = channel.getChannelProperties().isArchived();
        final boolean isWindyChannel = channel instanceof WindyChannel;

        if (!isArchived || !isWindyChannel) {
            return false;
        }

        WindyChannel wchnl = (WindyChannel)channel;
        if (wchnl.getWindyProperties().isDeleting()) return false;

        String numberId = channel.getChannelInfo().getAddress();

        // This is a substring test, not an equality test: the address only has to contain the
        // hashed id somewhere.
        return numberId.contains(lineId);
    }

    public SolroNoFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Injection must run before the view-model lookup below, which reads viewModelFactory.
        DaggerManager.getInstance().getBillingComponent().inject(this);

        // The fragment only works inside SolroNoActivity; any other host fails fast here.
        if (requireActivity() instanceof SolroNoActivity) {
            viewModel = new ViewModelProvider(this, viewModelFactory).get(SolroNoViewModel.class);
        }else{
            throw new IllegalStateException("SolroNoFragment attach only to a SolroNoActivity");
        }

        //Filtro predicato sotto forma di funzione lambda.
        Line userLine = viewModel.getCurrentLine();
        // Both early returns leave channelFilter unset and the activity open, unlike the hashing
        // failure below, which finishes the host activity.
        if ( userLine == null ) return;

        String lineIdValue = userLine.getLineIdValue();
        if ( TextUtils.isEmpty(lineIdValue) ) return;

        String sHashedLineIdValue;
        // The filter compares addresses against this SHA-256, Base64-encoded form of the line id,
        // not against the raw id.
        sHashedLineIdValue = Utils.transformSHA256AndBase64(lineIdValue);
        if ( sHashedLineIdValue == null ) {
            requireActivity().finish();
            return;
        }

        // The lambda captures the hashed id, so the filter keeps matching this line even if the
        // view model's current line changes later.
        channelFilter = (Channel channel) -> matchesArchivedFilter(sHashedLineIdValue, channel);

        // The same filter is also kept in channelFilter, which refreshChannelList passes to its
        // search.
        this.setChannelFilter(channelFilter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        SolroNoBinding binding = SolroNoBinding.inflate(inflater, container, false);
        // Binding to the view lifecycle lets LiveData such as selectionMode update the layout only
        // while the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setFragment(this);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the swipe listener is attached only while the fragment is
        // resumed. recyclerView and swipeHelper are set in onViewCreated, which runs before
        // onResume.
        recyclerView.removeOnItemTouchListener(swipeHelper);
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.addOnItemTouchListener(swipeHelper);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because setUpRecyclerView uses recyclerView straight away.
        bindRecyclerView(view);
        setUpRecyclerView();

    }

    /**
     * Exits selection mode and reloads the channel list.
     */
    public void exitSelectionMode() {
        selectionMode.setValue(false);
        refreshChannelList();
    }

    /**
     * Persists the current channel order (based on drag and drop position) and
     * exits selection mode.
     */
    public void persistChannelOrder() {
        // Indexes are given in descending order along the adapter's current list, counting down
        // from the list size: with three windy channels the first gets 2, the second 1 and the
        // last 0. A non-windy channel is skipped and does not use up an index.
        List<Channel> channels = adapter.getChannels();
        int size = channels.size();

        for (Channel channel : channels) {
            if (channel instanceof WindyChannel) {
                WindyChannel windyChannel = (WindyChannel) channel;
                windyChannel.getWindyProperties().setIndex(--size);

                // Each reindexed channel is saved on its own; selection mode is left and the list
                // reloaded only after the loop ends.
                AccessPoint.getDomainStorage().saveChannel(channel);
            }
        }

        selectionMode.setValue(false);
        refreshChannelList();
    }

    private void handleRowAction(int viewId, int position) {

        // Row actions come from the swipe option views. The rename option opens an editable dialog
        // pre-filled with the channel's display name, and the remove option opens a confirmation
        // dialog. Any other id, including the archive option, is ignored here.
        if (viewId == R.id.relative_layout_rename) {

            Channel channel = adapter.getChannels().get(position);
            String channelName = ChannelHelper.getDisplayName(channel);

            activeDialog = new WindDialog.DialogBuilder(requireActivity(), getString(R.string.chat_rename_conversation_title))
                    .setEditText(channelName, getString(R.string.chat_conversation_name))
                    .confirmText(getString(R.string.chat_confirm))
                    .cancelText(getString(R.string.chat_cancel))
                    .listener(new RenameConfirmListener(this, channel)).create();
            activeDialog.showDialog((AppCompatActivity) requireActivity());

        } else if (viewId == R.id.relative_layout_remove) {

            // Only the position is passed on; RemoveListener looks the channel up again when the
            // user confirms.
            new WindDialog.DialogBuilder(requireActivity(), WindDialog.DialogVariant.OB2, null, getString(R.string.chat_remove_conversation_title))
                    .addMessage(getString(R.string.chat_remove_conversation_desc))
                    .confirmText(getString(R.string.chat_confirm))
                    .cancelText(getString(R.string.chat_cancel))
                    .listener(new RemoveListener(this, position))
                    .create()
                    .showDialog((AppCompatActivity) requireActivity());
        }
    }

    /**
     * Toggles the selection state of a windy channel.
     *
     * @param channel the channel
     */
    public void toggleChannelSelection(WindyChannel channel) {
        // Flips the flag in the channel's windy properties; the delete dialog later reads these
        // flags to pick what to remove.
        channel.getWindyProperties().setSelected(!channel.getWindyProperties().isSelected());
    }

    /**
     * Shows the dialog to confirm deletion of selected conversations.
     */
    public void showRemoveConversationsDialog() {
        new WindDialog.DialogBuilder(requireActivity(), WindDialog.DialogVariant.OB2, null, getString(R.string.chat_remove_conversations_title))
                .addMessage(getString(R.string.chat_remove_conversations_desc))
                .confirmText(getString(R.string.chat_confirm))
                .cancelText(getString(R.string.chat_cancel))
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean state, String text) {
                        // Each selected windy channel gets its messages cleared and its own remove
                        // call. Every successful removal triggers a separate reload, so N selected
                        // channels cause up to N reloads.
                        List<Channel> channels = adapter.getChannels();
                        for (Channel channel : channels) {
                            if (channel instanceof WindyChannel) {
                                WindyChannel windyChannel = (WindyChannel) channel;
                                if (windyChannel.getWindyProperties().isSelected()) {
                                    channel.getChannelMessaging().removeAllMessages();
                                    channel.remove(new Result() {
                                        @Override
                                        public void onSuccess(Object object) {
                                            reloadChannels(SolroNoFragment.this);
                                        }

                                        @Override
                                        public void onFail(Object object) {
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel(boolean state, String text) {

                    }
                }).create()
                .showDialog((AppCompatActivity) requireActivity());
    }


    /**
     * Reloads the list of archived channels using the current filter.
     */
    public final void refreshChannelList() {
        // mBaseChannelListAdapter is a field of the base fragment; while it is null no search is
        // started.
        if (mBaseChannelListAdapter == null) return;

        AccessPoint.getUserInstance().getChannelsCenter().find(
                channelFilter,
                new ChildrenSearchPolicy(),
                new   ArchivedChannelSortPolicy(),
                new Completion<Collection<Channel>>() {
                    @Override
                    public void completed(Collection<Channel> channels) {
                        // The found collection is copied into an ArrayList before the adapter
                        // receives it, and update is called after setItems.
                        List<Channel> list = new ArrayList<>(channels);
                        EIMeLogger.d(TAG, "completed refreshBaseChannelList: " + list.toString());
                        adapter.setItems(list);
                        adapter.update();
                    }
                }
        );
    }

    public final void setUpRecyclerView() {

        adapter = new ArchivedChatAdapter(this, requireActivity(), selectionMode, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));

        // The ItemTouchHelper built on ItemTouchContract over the adapter performs the drags;
        // onStartDrag starts one only in selection mode.
        ItemTouchContract touchContract = new ItemTouchContract(adapter);
        itemTouchHelper = new ItemTouchHelper(touchContract);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);

        // One RecyclerTouchListener serves both the swipe options and the row taps. It is also
        // given to the adapter, and onResume and onPause attach it to and detach it from the list.
        swipeHelper = new RecyclerTouchListener(requireActivity(), recyclerView);
        adapter.setOnTouchListener(swipeHelper);

        swipeHelper
                .setSwipeOptionViews(R.id.relative_layout_rename, R.id.relative_layout_archive, R.id.relative_layout_remove)
                .setSwipeable(R.id.layout_foreground, R.id.layout_background, (viewId, position) -> handleRowAction(viewId, position));

        // Tapping a row's foreground opens the chat bot flow for that channel, passing the
        // channel's address as the parameter.
        swipeHelper.setIndependentViews(R.id.layout_foreground).setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onIndependentViewClicked(int viewId, int position) {
                if (viewId == R.id.layout_foreground) {
                    Channel channel = adapter.getChannels().get(position);
                    viewModel.navigate(RootCoordinator.Route.CHAT_BOT, new SimpleValueHolder<>(new ChatBotFlowParam(channel.getChannelInfo().getAddress())));
                }
            }

            @Override
            public void onRowClicked(int action) {
            }
        });
        // Long clicks are turned off, and onPositionSelected is an empty callback.
        swipeHelper.setLongClickable(false, SolroNoFragment::onPositionSelected);
    }

    @Override
    public void refreshBaseChannelList(Channel channel, Filter<Channel> filter, SearchPolicy policy, SortPolicy sort, Completion<List<Channel>> completion) {
        refreshChannelList();
    }


    /**
     * These static accessors let the listener classes in this package reload the list and read the
     * adapter while holding only the fragment.
     */
    public static void reloadChannels(SolroNoFragment fragment) {
        fragment.refreshChannelList();
    }

    public static void onPositionSelected(int action) {
    }

    public static ArchivedChatAdapter getAdapter(SolroNoFragment fragment) {
        return fragment.adapter;
    }

    public static SolroNoViewModel getViewModel(SolroNoFragment fragment) {
        return fragment.viewModel;
    }


    @JvmStatic
    @BindingAdapter("visibleGone")
    public static void setVisibleOrGone(View view, boolean visible) {
        // Binding adapter for the visibleGone layout attribute: false gives GONE, so the view
        // takes no space, rather than INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // A drag is started only while selection mode is on.
        if (selectionMode.getValue()) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    public final void bindRecyclerView(View rootView) {

        recyclerView = rootView.findViewById(R.id.chatLists);
    }
}

/*
 * Shows the conversations of the current line as a swipeable list and decides whether to jump
 * straight into a chat. onCreate turns the line id into an address hash that filters channels, and
 * reads the launch arguments. onViewCreated builds the list and registers a message listener. Each
 * reloadChannelList runs two queries, one for visible and one for archived channels. It then fills
 * the adapter and lets openChatBotIfNeeded handle a pending deep link or auto-open. Swipe actions
 * open rename, archive or remove dialogs whose listeners write the change and call
 * reloadChannelList again. State such as stayInChatList and the view model flags carries across
 * reloads.
 */
package app.chatlist2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.Line;

import app.wind.chat.ChannelHelper;

import app.log.AppLog;

import app.util.ExtensionsKt;

import app.di2.DaggerManager;

import app.dialog.WindDialog;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.model6.ChannelListItem;
import app.model6.ChatListAdapter2;

import it.wind.valvoNix.flows.chat.chatlistflow.view.helper.RecyclerTouchListener;

import app.databinding.ChatListBinding;

import chatlist.ChatListViewModel;

import app.config2.SimpleValueHolder;

import app.dashboard4.DashboardViewModelFactory;

import chat.MenuType;

import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper.ArchivedChannelSortPolicy;

import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.customerspecific.config.windy.container.WindyChannels;
import it.midetra.talk.eime.core.customerspecific.config.windy.filters.WindyChannelsFilter;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy;
import it.midetra.talk.eime.core.foundations.callback.Completion;
import it.midetra.talk.eime.core.foundations.callback.Filter;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.filters.sorting.LastMessageDateSortPolicy;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;
import it.midetra.talk.eime.core.modules.generic.search.ChildrenSearchPolicy;
import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.midetra.talk.eime.presentation.fragments.BaseThreadsFragment;
import it.wind.valvoNix.R;
import it.wind.dalvara.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;
import it.wind.dalvara.flows.chat.chatlistflow.view.ChatListActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class ChatListFragment extends BaseThreadsFragment {

    public static final String TAG = "h";

    public static final String STAY_IN_CHAT_LIST = "STAY_IN_CHAT_LIST";
    public static final String IS_RATING_PARAM = "IS_RATING_PARAM";
    public static final String CHAT_MESSAGE = "CHAT_MESSAGE";
    public static final String INTENT_WATSON = "INTENT_WATSON";
    public static final String CONTEXTUAL_MESSAGE = "CONTEXTUAL_MESSAGE";
    public static final String ORIGIN = "ORIGIN";

    public RecyclerView chatListView = null;

    public ChatListAdapter2 channelAdapter;
    public boolean isRatingFlow;
    public boolean stayInChatList = false;
    public String address;
    public String channelAddressHash;
    public Filter<Channel> channelFilter;

    public RecyclerTouchListener swipeListener;

    public ChatListViewModel chatListViewModel;

    public String contextualMessage;
    public String chatMessage;
    public String intentWatson;
    public MenuType origin;

    @Inject
    public DashboardViewModelFactory viewModelFactory;

    public WindDialog dialog;

    /**
     * Listens to all channel messaging while the view exists; added in setupRecyclerView and
     * removed in onDestroyView.
     */
    public ChannelMessagingListener messagingListener = new ChannelMessagingListener() {
        @Override
        public void onMessageSent(ChannelMessage channelMessage) {

        }

        @Override
        public void onMessageReceived(ChannelMessage channelMessage) {
            if (channelMessage instanceof ChannelNoticeMessage) {
                ChannelNoticeMessage message = (ChannelNoticeMessage) channelMessage;
                // Only notices on non-reserved channels whose code equals one of these two
                // literals cause navigation; every other message is ignored.
                if (!ChannelHelper.isReservedChannel(message.getChannel()) && (message.getCode().equals("FOREGROUND_CONVERSATION#0001") || message.getCode().equals("FOREGROUND_CONVERSATION#0002"))) {
                    chatListViewModel.trackOverflowToOperator();
                    // The chat bot is opened on the channel the notice arrived on, not on the
                    // fragment's address argument.
                    ChatBotFlowParam param = new ChatBotFlowParam(channelMessage.getChannel().getChannelInfo().getAddress(), origin);
                    chatListViewModel.navigate(RootCoordinator.Route.CHAT_BOT, new SimpleValueHolder<>(param));
                }
            }
        }

        @Override
        public void onMessageRemoved(ChannelMessage channelMessage) {

        }

        @Override
        public void onMessageChanged(ChannelMessage channelMessage) {

        }
    };

    /**
     * A channel is listed only when it is not archived, is a WindyChannel not being deleted, and
     * its address contains channelAddressHash. The instanceof test comes before the cast, so a
     * non-Windy channel fails without a ClassCastException. String.contains throws on a null
     * argument, so this needs channelAddressHash to be set.
     */
    private boolean isVisibleWindyChannel(Channel channel) {
        return !channel.getChannelProperties().isArchived() &&
                channel instanceof WindyChannel &&
                !((WindyChannel) channel).getWindyProperties().isDeleting() &&
                channel.getChannelInfo().getAddress().contains(channelAddressHash);
    }

    /**
     * Whatever channel, filter, policies or completion the base class passes, the list is rebuilt
     * by reloadChannelList with this fragment's own filter and sorting.
     */
    @Override
    public void refreshBaseChannelList(Channel selectedChannel, Filter<Channel> channelFilter, SearchPolicy searchPolicy, SortPolicy sortPolicy, Completion<List<Channel>> completion) {
        this.reloadChannelList();
    }

    /**
     * Runs when the separator row is clicked. It flips between the short and full list in the view
     * model and pushes the resulting presentation list to the adapter.
     */
    private void updateChannelsView() {
        chatListViewModel.toggleShortList();
        channelAdapter.updateChannels(chatListViewModel.getPresentationChannelList());
        channelAdapter.update();
    }

    /**
     * viewId is the swipe option that was tapped and position is the adapter row. Each branch
     * builds a dialog whose listener does the actual change and then reloads the list.
     */
    private void onChannelMenuAction(int viewId, int position) {
        if (viewId == R.id.relative_layout_rename) {
            Channel channel = ((ChannelListItem) channelAdapter.getChannels().get(position)).getChannel();
            String channelName = ChannelHelper.getDisplayName(channel);
            // The dialog is kept in the field and its edit text is prefilled with the channel's
            // current display name.
            dialog = new WindDialog.DialogBuilder(requireActivity(), getString(R.string.chat_rename_conversation_title))
                    .setEditText(channelName, getString(R.string.chat_conversation_name))
                    .confirmText(getString(R.string.chat_confirm))
                    .cancelText(getString(R.string.chat_cancel))
                    .listener(new RenameListener(this, channel))
                    .create();
            dialog.showDialog((AppCompatActivity) requireActivity());
        } else if (viewId == R.id.relative_layout_archive) {
            // Captured when the row is swiped, like the removal item below, so the archive targets
            // the swiped conversation.
            ChannelListItem selectedForArchive = (ChannelListItem) channelAdapter.getChannels().get(position);
            new WindDialog.DialogBuilder(requireActivity(), WindDialog.DialogVariant.OB2, null, getString(R.string.chat_archive_conversation_title))
                    .addMessage(getString(R.string.chat_archive_conversation_desc))
                    .confirmText(getString(R.string.chat_confirm))
                    .cancelText(getString(R.string.chat_cancel))
                    .listener(new ArchiveListener(this, selectedForArchive))
                    .create()
                    .showDialog((AppCompatActivity) requireActivity());
        } else if (viewId == R.id.relative_layout_remove) {
            // The item is taken at swipe time, so a reload while the dialog is open cannot change
            // which conversation is removed.
            ChannelListItem selectedForRemove = (ChannelListItem) channelAdapter.getChannels().get(position);
            new WindDialog.DialogBuilder(requireActivity(), WindDialog.DialogVariant.OB2, null, getString(R.string.chat_remove_conversation_title))
                    .addMessage(getString(R.string.chat_remove_conversation_desc))
                    .confirmText(getString(R.string.chat_confirm))
                    .cancelText(getString(R.string.chat_cancel))
                    .listener(new RemoveListener(this, selectedForRemove))
                    .create()
                    .showDialog((AppCompatActivity) requireActivity());
        }
    }

    /**
     * Packs the launch options into the fragment arguments under the keys that onCreate reads
     * back. The origin is stored as a Serializable.
     */
    public static ChatListFragment newInstance(String address, boolean isRatingFlow, boolean isStayInChatList, String chatMessage, String intentWatson, String contextualMessage, MenuType origin) {
        ChatListFragment fragment = new ChatListFragment();
        Bundle args = new Bundle();
        args.putString(BaseChatFragment.ADDRESS_PARAM, address);
        args.putBoolean(STAY_IN_CHAT_LIST, isStayInChatList);
        args.putBoolean(IS_RATING_PARAM, isRatingFlow);
        args.putString(CHAT_MESSAGE, chatMessage);
        args.putString(INTENT_WATSON, intentWatson);
        args.putString(CONTEXTUAL_MESSAGE, contextualMessage);
        args.putSerializable(ORIGIN, origin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen before the ViewModelProvider below, which reads viewModelFactory.
        DaggerManager.getInstance().getCartComponent().injectFragment(this);

        // Hosting this fragment in any other activity throws right away.
        if (requireActivity() instanceof ChatListActivity) {
            chatListViewModel = new ViewModelProvider(this, viewModelFactory).get(ChatListViewModel.class);
            // With no current line, or an empty line id, no hash is computed and no channel filter
            // is installed.
            Line line = chatListViewModel.getCurrentLine();
            if (line != null) {
                String hash = line.getLineId();
                if (!TextUtils.isEmpty(hash)) {
                    // The hashed line id is the substring that channel addresses of this line
                    // contain; the visible and archived predicates both match on it.
                    channelAddressHash = Utils.transformSHA256AndBase64(hash);
                    WindyChannels children = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
                    WindyChannel member1 = (WindyChannel) children.findFirst(new ChannelAddressFilter(channelAddressHash));
                    // If the transform yields null, the activity is closed instead of listing
                    // channels.
                    if (channelAddressHash != null) {
                        channelFilter = c -> isVisibleWindyChannel(c);
                        setChannelFilter(channelFilter);
                    } else {
                        requireActivity().finish();
                    }
                }
            }
        } else {
            throw new IllegalStateException("ChatListFragment attach only to a ChatListActivity");
        }

        // Missing keys keep the field defaults: stayInChatList and isRatingFlow false, and the
        // strings and origin null.
        if (getArguments() != null) {
            if (getArguments().containsKey(BaseChatFragment.ADDRESS_PARAM)) {
                address = getArguments().getString(BaseChatFragment.ADDRESS_PARAM);
            }

            if (getArguments().containsKey(IS_RATING_PARAM)) {
                isRatingFlow = getArguments().getBoolean(IS_RATING_PARAM);
            }

            if (getArguments().containsKey(STAY_IN_CHAT_LIST)) {
                stayInChatList = getArguments().getBoolean(STAY_IN_CHAT_LIST);
            }

            if (getArguments().containsKey(CHAT_MESSAGE)) {
                chatMessage = getArguments().getString(CHAT_MESSAGE);
            }

            if (getArguments().containsKey(INTENT_WATSON)) {
                intentWatson = getArguments().getString(INTENT_WATSON);
            }

            if (getArguments().containsKey(CONTEXTUAL_MESSAGE)) {
                contextualMessage = getArguments().getString(CONTEXTUAL_MESSAGE);
            }

            if (getArguments().containsKey(ORIGIN)) {
                origin = (MenuType) getArguments().getSerializable(ORIGIN);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the fragment framework requires.
        return ChatListBinding.inflateWithParent(inflater, container, false).getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in setupRecyclerView, so each created view adds the listener
        // once and each destroyed view removes it.
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().remove(messagingListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Touch handling is attached only while the fragment is resumed. swipeListener exists by
        // then because onViewCreated runs before onResume.
        chatListView.removeOnItemTouchListener(swipeListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        chatListView.addOnItemTouchListener(swipeListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both flags are reset for each new view, so the next reload evaluates the deep link once
        // and may navigate.
        chatListViewModel.setEvaluateDeepLink(true);
        chatListViewModel.setCanProceed(true);

        bindViews(view);

        setupRecyclerView();
    }

    public final void bindViews(View rootView) {
        chatListView = rootView.findViewById(R.id.chatLists);
    }

    /**
     * The view model builds both the short and full lists from the query result and the archived
     * count. The adapter then gets whichever one the current toggle selects.
     */
    public final void updateChannelsList(List<Channel> channelList, int archivedChatCount) {
        chatListViewModel.buildChannelLists(channelList, archivedChatCount);

        if (chatListViewModel.isShowShortList()) {
            channelAdapter.updateChannels(chatListViewModel.getShortChannelList());
        } else {
            channelAdapter.updateChannels(chatListViewModel.getFullChannelList());
        }

        channelAdapter.update();
    }

    /**
     * Runs after every reload. A deep link that was handled (processDeepLinkParams returns false)
     * stops it here. Otherwise it navigates at most once, because stayInChatList is set to true
     * before navigating. With an address argument that channel is opened. Without one, the first
     * visible channel is opened when no WindyChannel is open and none is disabled, or when a
     * non-empty contextual message was given. For example, contextualMessage "hi" forces the jump
     * even if an open channel exists.
     */
    public final void openChatBotIfNeeded(List<Channel> channelList) {
        // getActivity may return null after detach; the instanceof check below then fails and
        // nothing is opened.
        final FragmentActivity activity = getActivity();

        if (!processDeepLinkParams())
            return;

        // canProceed is false while the error dialog is showing, which blocks auto-navigation
        // until it is closed.
        if (chatListViewModel.isCanProceed()) {
            if (!stayInChatList) {
                if (activity instanceof ChatListActivity) {
                    stayInChatList = true;

                    if (address != null) {
                        ChatBotFlowParam param = new ChatBotFlowParam(address, isRatingFlow, false, chatMessage, intentWatson, contextualMessage, origin);
                        chatListViewModel.navigate(RootCoordinator.Route.CHAT_BOT, new SimpleValueHolder<>(param));
                    } else {
                        boolean needOpenChannel = false;

                        if ((!ExtensionsKt.hasOpenWindyChannel(channelList) && !ExtensionsKt.anyChannelDisabled(chatListViewModel.getFullChannelList())) || (contextualMessage != null && contextualMessage.length() > 0))
                            needOpenChannel = true;

                        if (needOpenChannel) {
                            Channel firstVisible = ExtensionsKt.findFirstVisibleChannel(channelList);
                            if (firstVisible != null) {
                                ChatBotFlowParam param = new ChatBotFlowParam(firstVisible.getChannelInfo().getAddress(), false, false, chatMessage, intentWatson, contextualMessage, origin);
                                chatListViewModel.navigate(RootCoordinator.Route.CHAT_BOT, new SimpleValueHolder<>(param));
                            }
                        }
                    }
                }
            }

            // Marks the opening as traced only the first time a reload gets this far.
            if (!chatListViewModel.isTracedOpening()) {
                chatListViewModel.setTracedOpening(true);
            }
        }
    }

    // Returns false when the deep link has been handled here and the chat list must not go on.
    public final boolean processDeepLinkParams() {
        AppLog.logWarning(TAG, "processDeepLinkParams isEvaluateDeepLink() = " + chatListViewModel.isEvaluateDeepLink());
        AppLog.logWarning(TAG, "processDeepLinkParams getIntentParam()/getIntentParam().getValue() = " + (chatListViewModel.getChatBotResponse() == null ? null : (chatListViewModel.getChatBotResponse().getValue() + "")));
        boolean result = true;

        // Evaluation happens at most once per view creation, because the flag is cleared on the
        // way out below.
        if (chatListViewModel.isEvaluateDeepLink()) {
            Integer channel = chatListViewModel.getChannelCanale();
            List<ChannelListItem> thematicPresentationChannelList = chatListViewModel.filterChannelsByCanale(channel);
            ChatListViewModel.ChatListType listType = chatListViewModel.resolveListType(channel, thematicPresentationChannelList);

            AppLog.logWarning(TAG, "processDeepLinkParams canale = " + channel);
            AppLog.logWarning(TAG, "processDeepLinkParams " + "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "thematicPresentationChannelList = " + thematicPresentationChannelList);

            AppLog.logWarning(TAG, "processDeepLinkParams landingType = " + listType);

            // The deep link parameter is cleared before acting on it, so it cannot be applied
            // again on a later reload.
            chatListViewModel.setDeepLinkParam(null);
            // CHAT_LIST keeps result true so the normal list logic continues. THEMATIC with at
            // least one match opens the first matching channel and stops. THEMATIC with a null or
            // empty list falls through into the error branch.
            switch (listType) {
                case CHAT_LIST:
                    break;
                case THEMATIC:
                    if (thematicPresentationChannelList != null && !thematicPresentationChannelList.isEmpty()) {
                        chatListViewModel.openChannel(thematicPresentationChannelList.get(0), origin);
                        result = false;
                        break;
                    }
                // Reached both by unknown list types and by THEMATIC with no matching channels,
                // since that case has no break on that path.
                default:
                    showErrorDialog();
                    result = false;
                    break;
            }
        }

        chatListViewModel.setEvaluateDeepLink(false);

        return result;
    }

    public final void showErrorDialog() {
        // Cleared here and set again by either button, so auto-navigation waits until the user
        // closes the error.
        chatListViewModel.setCanProceed(false);

        dialog = new WindDialog.DialogBuilder(requireContext(), getString(R.string.generic_error_title))
                .variant(WindDialog.DialogVariant.OB2)
                .type(WindDialog.DialogType.ERROR)
                .addMessage(chatListViewModel.getLocalizedError(requireActivity(), "ERR-CANALE-01"))
                .confirmText(getString(R.string.generic_ok))
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean checked, String editTextValue) {
                        chatListViewModel.setCanProceed(true);

                        // Dismissed through the dialog field, which holds this error dialog only
                        // until a rename dialog replaces it.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(boolean checked, String editTextValue) {
                        chatListViewModel.setCanProceed(true);
                    }
                })
                .create();

        dialog.showDialog((AppCompatActivity) requireActivity());
    }

    public final void reloadChannelList() {
        // Nothing is reloaded until the base class has created its list adapter.
        if (mBaseChannelListAdapter != null) {
            // The second query runs inside the first completion, so the visible list and the
            // archived count are both known before the adapter is updated.
            AccessPoint.getUserInstance().getChannelsCenter().find(channelFilter, new ChildrenSearchPolicy(), new LastMessageDateSortPolicy(SortPolicy.Ordering.DESCENDING), new Completion<Collection<Channel>>() {
                // Mirrors isVisibleWindyChannel but requires the archived flag and checks for a
                // null hash before calling contains.
                private boolean isArchivedWindyChannel(Channel channel) {
                    return channel.getChannelProperties().isArchived() &&
                            channel instanceof WindyChannel &&
                            !((WindyChannel) channel).getWindyProperties().isDeleting() &&
                            channelAddressHash != null &&
                            channel.getChannelInfo().getAddress().contains(channelAddressHash);
                }

                @Override
                public void completed(Collection<Channel> channels) {
                    List<Channel> channelList = new ArrayList<>(channels);

                    // Starts from the query's newest-first order and reorders a mutable copy by
                    // rank, since the collection passed in is not sorted in place.
                    ExtensionsKt.sortChannelsByRank(channelList);

                    AccessPoint.getUserInstance().getChannelsCenter().find(channel -> isArchivedWindyChannel(channel), new ChildrenSearchPolicy(), new ArchivedChannelSortPolicy(), new Completion<Collection<Channel>>() {
                        @Override
                        public void completed(Collection<Channel> archivedChannelList) {
                            // Stays 0 when the archived query returns null or an empty collection.
                            int archivedChatCount = 0;

                            if (archivedChannelList != null && !archivedChannelList.isEmpty()) {
                                archivedChatCount = archivedChannelList.size();
                            }

                            // Must run before openChatBotIfNeeded, which reads the full list that
                            // updateChannelsList builds in the view model.
                            updateChannelsList(channelList, archivedChatCount);

                            openChatBotIfNeeded(channelList);
                        }
                    });
                }
            });
        }
    }

    /**
     * Called from onViewCreated. It creates the adapter, the swipe and row-click handling, and the
     * messaging registration that onDestroyView later removes.
     */
    public final void setupRecyclerView() {
        channelAdapter = new ChatListAdapter2(requireActivity());

        chatListView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        chatListView.setAdapter(channelAdapter);

        swipeListener = new RecyclerTouchListener(requireActivity(), chatListView);

        channelAdapter.setOnTouchListener(swipeListener);
        channelAdapter.setOnClickSeparatorListener(this::updateChannelsView);
        // The three option view ids are the viewId values that onChannelMenuAction branches on.
        swipeListener.setSwipeOptionViews(R.id.relative_layout_rename, R.id.relative_layout_archive, R.id.relative_layout_remove)
                .setSwipeable(R.id.layout_foreground, R.id.layout_background, (action, position) -> onChannelMenuAction(action, position));
        swipeListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                // A tap on a row opens that row's channel through the view model, with the launch
                // origin attached.
                Channel channel = ((ChannelListItem) channelAdapter.getChannels().get(position)).getChannel();
                chatListViewModel.openChannel(channel, origin);
            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) { }
        });

        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().add(messagingListener);
    }
}

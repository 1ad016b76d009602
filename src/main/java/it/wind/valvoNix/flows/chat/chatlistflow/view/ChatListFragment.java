/*
 * Shows the chat channels that belong to the user's current line and decides whether to open one
 * of them straight away. onCreate injects the view model factory, hashes the current line id, and
 * resolves the premium flag, first from the channel and then from the view model and its LiveData.
 * It then installs the channel filter and reads the launch arguments. onViewCreated wires the
 * RecyclerView, its swipe and click handling and a messaging listener. Each refresh runs an
 * active-channel search and then an archived-channel search, feeds both to the view model, and
 * then runs deep-link handling and a one-time automatic redirect.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Resource2;
import app.model2.Line;
import it.midetra.talk.eime.core.customerspecific.config.EIMeWrapper;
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
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.filters.sorting.LastMessageDateSortPolicy;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;
import it.midetra.talk.eime.core.modules.generic.search.ChildrenSearchPolicy;
import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.midetra.talk.eime.presentation.fragments.BaseThreadsFragment;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.databinding.FragmentChatListBinding;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper.ArchivedChannelSortPolicy;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;
import it.wind.valvoNix.flows.chat.chatlistflow.view.adapter.ChatListAdapterNew;
import it.wind.valvoNix.flows.chat.chatlistflow.view.adapter.PresentationChannel;
import it.wind.valvoNix.flows.chat.chatlistflow.view.helper.RecyclerTouchListener;
import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.ChatListViewModel;
import it.wind.valvoNix.flows.chat.chatlistflow.viewmodel.factory.ChatListViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.model3.CheckPremiumChatResponse;
import app.api.model.BaseModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Channel list screen on top of BaseThreadsFragment; onCreate throws IllegalStateException unless
 * the host activity is a ChatListActivity.
 */
public class ChatListFragment extends BaseThreadsFragment {

    /**
     * Log tag used by processDeepLinkParams.
     */
    public static final String TAG = ChatListFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads each one
     * only when it is present.
     */
    public static final String CHAT_MESSAGE = "CHAT_MESSAGE";

    public static final String INTENT_WATSON = "INTENT_WATSON";

    public static final String CONTEXTUAL_MESSAGE = "CONTEXTUAL_MESSAGE";

    public static final String IS_RATING_PARAM = "IS_RATING_PARAM";

    /**
     * Read into isPerformFilterAndRedirectChecked, so passing true marks the automatic redirect as
     * already done and the user stays on the list.
     */
    public static final String STAY_IN_CHAT_LIST = "STAY_IN_CHAT_LIST";

    /**
     * Starts false. onCreate sets it from the matching channel's properties, falls back to the
     * view model, and then the premium LiveData can overwrite it. It decides the premium/IA
     * redirect choice and is passed to tracking.
     */
    private boolean isPremium = false;
    /**
     * SHA-256 then Base64 of the current line id. Channels are matched when their address contains
     * it, and it is the key passed to EIMeWrapper.setChannelStatus. It stays null when there is no
     * current line or its id is empty.
     */
    String hashedLineId;
    private RecyclerView chatLists = null;

    /**
     * Forwarded to the chat bot flow only when navigating to an explicit address.
     */
    private boolean mIsRatingFlow;

    private String mChatMessageText;

    private String mContextualMessage;

    private String mIntentWatson;


    /**
     * Guard so the automatic navigation in performFilterAndRedirect runs at most once per fragment
     * instance, even though every list refresh calls it.
     */
    private boolean isPerformFilterAndRedirectChecked = false;

    private ChatListViewModel mViewModel;

    @Inject
    public ChatListViewModelFactory mViewModelFactory;

    //recycler view
    ChatListAdapterNew chatListAdapter ;
    private RecyclerTouchListener onTouchListener;

    /**
     * When non-null, the redirect opens this chat directly, ahead of the premium and IA checks.
     */
    private String mAddress;

    /**
     * Holds the last built dialog so the error dialog's positive button can dismiss it; the rename
     * dialog reuses the same field.
     */
    private WindDialog windDialog;

    /**
     * Active-channel predicate passed to setChannelFilter and to the first search in
     * refreshBaseChannelList; it is left null if onCreate never reaches the filter setup.
     */
    private Filter<Channel> mFilter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection must come first, because ViewModelProviders below reads the injected
        // mViewModelFactory.
        DaggerManager.getInstance().getChatListFlowComponent().inject(this);

        FragmentActivity fragmentActivity = getActivity();
        // Also false when getActivity() returns null, so a detached fragment fails here too.
        if(!(fragmentActivity instanceof ChatListActivity)) {
            throw new IllegalStateException("ChatListFragment attach only to a ChatListActivity");
        }


        // get ViewModel
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChatListViewModel.class);


        // Reads the LiveData's current value synchronously. If no line is loaded yet, the hash,
        // premium status and filter setup are all skipped.
        Line currentLine = mViewModel.getCurrentLine().getValue();
        if(null != currentLine) {



            String lineId = currentLine.getId();

            // An empty line id leaves hashedLineId and mFilter unset.
            if(!TextUtils.isEmpty(lineId)) {
                // Example: any non-empty line id becomes a Base64 string, which is then searched
                // for as a substring of channel addresses.
                this.hashedLineId = Utils.transformSHA256AndBase64(lineId);

                // Finds the first WindyChannels container among the user's channels, then the
                // first channel in it whose address matches hashedLineId, and reads its premium
                // property.
                this.isPremium = ((WindyChannel)((WindyChannels)AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter())).findFirst(new ChannelAddressFilter(hashedLineId))).getWindyProperties().isPremium();
                if (!isPremium) {
                    isPremium = mViewModel.getIsPremium(); // se non trovavo il cannale informazione rilevata da androidSpecific
                }

                // Publishes the initial premium status for this hashed line before any network
                // answer arrives.
                EIMeWrapper.getInstance().setChannelStatus(hashedLineId, isPremium);

                // The observer is bound to this fragment's lifecycle and is only attached when the
                // view model supplies LiveData.
                final LiveData<Resource2<BaseModel<CheckPremiumChatResponse>>> isPremiumLiveData = mViewModel.getIsPremiumLiveData();
                if(null != isPremiumLiveData)
                    isPremiumLiveData.observe(this, res -> {
                        // Every nesting level is checked, so a loading or failed response with no
                        // payload leaves isPremium unchanged.
                        if (res != null && res.getData() != null && res.getData().getData() != null) {
                            boolean p = res.getData().getData().getPremium();
                            // Republishes only on change. Example: the channel says false and the
                            // response says true, so isPremium flips to true and EIMeWrapper is
                            // updated once; a repeated true does nothing.
                            if(p != this.isPremium) {
                                this.isPremium = p;
                                EIMeWrapper.getInstance().setChannelStatus(hashedLineId, isPremium);
                            }
                        }
                    });


                // If hashing returned null, the activity is closed instead of showing an
                // unfiltered list.
                if(null != hashedLineId) {
                    // Keeps a channel only if it is not archived, is a WindyChannel, is not being
                    // deleted, and its address contains hashedLineId. Example: an archived
                    // WindyChannel of this line is rejected by the first test.
                    this.mFilter = channel -> {
                        if(channel.getChannelProperties().isArchived() ||
                                !(channel instanceof WindyChannel) ||
                                ((WindyChannel) channel).getWindyProperties().isDeleting() ||
                                !channel.getChannelInfo().getAddress().contains(hashedLineId)) {
                            return false;
                        }
                        return true;
                    };

                    // Hands the predicate to the BaseThreadsFragment machinery.
                    setChannelFilter(this.mFilter);
                } else {
                    this.getActivity().finish();
                }
            }
        }

        // retrieve parameter from bundle
        if(null != getArguments()) {
            // Each key is checked separately, so a missing key keeps the field's default (null or
            // false).
            if(getArguments().containsKey(BaseChatFragment.ADDRESS_PARAM)) {
                mAddress = getArguments().getString(BaseChatFragment.ADDRESS_PARAM);
            }
            if(getArguments().containsKey(IS_RATING_PARAM)) {
                mIsRatingFlow = getArguments().getBoolean(IS_RATING_PARAM);
            }
            if(getArguments().containsKey(STAY_IN_CHAT_LIST)) {
                // True means the redirect is treated as already performed.
                isPerformFilterAndRedirectChecked = getArguments().getBoolean(STAY_IN_CHAT_LIST);
            }
            if(getArguments().containsKey(CHAT_MESSAGE)) {
                mChatMessageText = getArguments().getString(CHAT_MESSAGE);
            }
            if(getArguments().containsKey(INTENT_WATSON)) {
                mIntentWatson = getArguments().getString(INTENT_WATSON);
            }
            if(getArguments().containsKey(CONTEXTUAL_MESSAGE)) {
                mContextualMessage = getArguments().getString(CONTEXTUAL_MESSAGE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        FragmentChatListBinding binding = FragmentChatListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener that setupViews added, so messages stop triggering navigation
        // once the view is gone.
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().remove(channelMessageListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so row touches and swipes are handled only while the fragment is
        // in the foreground.
        this.chatLists.removeOnItemTouchListener(this.onTouchListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // chatLists is set in onViewCreated, which runs before onResume.
        this.chatLists.addOnItemTouchListener(this.onTouchListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // enable deep link evaluation
        mViewModel.setEvaluateDeepLink(true);

        // allow navigation to proceed
        mViewModel.setCanProceed(true);

        // findViews must run first because setupViews uses chatLists.
        findViews(view);
        setupViews();
    }

    /**
     * Method that configure the item lists and perform update followed by redraw
     * of RecyclerView.
     *
     * @param channelList  list of all visible channel
     * @param archivedChatCount  value of the count of archived chats
     */
    private void configureItemLists(List<Channel> channelList, int archivedChatCount) {

        // The view model rebuilds both its short and its full presentation lists from the channels
        // and the archived count; the adapter then gets the one that matches the current mode.
        mViewModel.updateList(channelList, archivedChatCount);

        if(mViewModel.isShortMode()) {
            chatListAdapter.setItems(mViewModel.getPresentationChannelListShort());
        }else {
            chatListAdapter.setItems(mViewModel.getPresentationChannelListFull());
        }

        // The adapter is told to redraw only after its items are replaced.
        chatListAdapter.update();
    }

    //------------------------------------------------------------------------------------
    // BaseThreadsFragment overrides
    //------------------------------------------------------------------------------------

    @Override
    protected void refreshBaseChannelList(final Channel channel, Filter<Channel> filter, SearchPolicy searchPolicy, SortPolicy sortPolicy, Completion<List<Channel>> finished) {
        // Base-class hook: every argument is ignored, and this fragment's own two-step search with
        // mFilter is run instead.
        refreshBaseChannelList();
    }

    /**
     * Also called after rename, archive and successful removal to reload the list.
     */
    final void refreshBaseChannelList() {

        // Until the base class has created its adapter, nothing is searched.
        if(null != mBaseChannelListAdapter) {

            // First search: active channels through mFilter, children search policy, newest last
            // message first.
            AccessPoint.getUserInstance().getChannelsCenter().find(ChatListFragment.this.mFilter, new ChildrenSearchPolicy(),new LastMessageDateSortPolicy(SortPolicy.Ordering.DESCENDING), new Completion<Collection<Channel>>() {
                @Override
                public void completed(Collection<Channel> collection) {

                    // Copied into a mutable list so Extensions.sortChannelList can reorder it.
                    final List<Channel> channelList = new ArrayList<>(collection);

                    // Re-sorted after the search's own date ordering.
                    Extensions.sortChannelList(channelList);

                    // Nested inside the first completion so both results are available together;
                    // the archived count is only needed as a number.
                    AccessPoint.getUserInstance().getChannelsCenter().find(
                            channel -> {
                                // Mirror of mFilter for archived channels: keeps archived
                                // WindyChannels of this line that are not being deleted.
                                if(!channel.getChannelProperties().isArchived() ||
                                        !(channel instanceof WindyChannel) ||
                                        ((WindyChannel) channel).getWindyProperties().isDeleting() ||
                                        !channel.getChannelInfo().getAddress().contains(hashedLineId)) {
                                    return false;
                                }
                                return true;
                            }, new ChildrenSearchPolicy(), new ArchivedChannelSortPolicy(), new Completion<Collection<Channel>>() {
                                @Override
                                public void completed(Collection<Channel> archivedChannelList) {
                                    final int archivedChatCount;
                                    // A null or empty result counts as 0. Example: three archived
                                    // matches give archivedChatCount 3.
                                    if(null == archivedChannelList || archivedChannelList.isEmpty()) {
                                        archivedChatCount = 0;
                                    }else {
                                        archivedChatCount = archivedChannelList.size();
                                    }

                                    // Must run before the redirect, because
                                    // performFilterAndRedirect reads the view model's full
                                    // presentation list for the thematic check.
                                    configureItemLists(channelList, archivedChatCount);

                                    // Runs after every refresh; its own flags keep navigation from
                                    // repeating.
                                    performFilterAndRedirect(channelList);

                                }
                            }
                    );
                }
            });

        } // end if(null != mBaseChannelListAdapter)

    }

    /**
     * Launch the chat bot flow considering all calling parameters
     */
    private void performFilterAndRedirect(List<Channel> channelList) {

        // May be null if the fragment is detached; the instanceof check below is then false and no
        // navigation happens.
        FragmentActivity fragmentActivity = getActivity();

        // deep link management
        if(processDeepLinkParams() && mViewModel.isCanProceed()) {

            // decides if immediate navigation is necessary
            if(!isPerformFilterAndRedirectChecked && fragmentActivity instanceof ChatListActivity) {

                // Set before navigating so later refreshes cannot trigger a second redirect.
                isPerformFilterAndRedirectChecked = true;

                // an address was given: enter directly in that chat
                if(null != mAddress) {
                    // An explicit address wins over every other rule and is the only branch that
                    // passes mIsRatingFlow.
                    mViewModel.goToWithParam(RootCoordinator.Route.CHAT_BOT, new NavigationFlowParam<>(new ChatBotFlowParam(mAddress, mIsRatingFlow, false, mChatMessageText, mIntentWatson, mContextualMessage)));
                }else{

                    // check if premium and in the case open the premium channel
                    if(this.isPremium) {
                        // A premium user is sent to the premium channel if the list has one. There
                        // is no early return, but the IA step below is skipped because it requires
                        // not premium.
                        final Channel premium = Extensions.getPremiumChannel(channelList);

                        if (null != premium) {
                            // enter in premium chat
                            mViewModel.goToWithParam(RootCoordinator.Route.CHAT_BOT, new NavigationFlowParam<>(new ChatBotFlowParam(premium.getChannelInfo().getAddress(), false, false, mChatMessageText, mIntentWatson, mContextualMessage)));
                        }
                    }

                    // check if enter or not in IA chat
                    boolean goToRecentRecipient = false;
                    // Example: no active chat and no thematic channel means go to IA. With an
                    // active chat, only a non-empty contextual message still sends the user to IA.
                    if(!Extensions.hasAnActiveChat(channelList) && !Extensions.hasThematicChannel(mViewModel.getPresentationChannelListFull())) {
                        goToRecentRecipient = true;
                    }else if(null != mContextualMessage && mContextualMessage.length() > 0){
                        goToRecentRecipient = true;
                    }


                    // do not enter in IA chat when is premium
                    if(goToRecentRecipient && !this.isPremium) {
                        // Navigates only if the list contains an IA channel; otherwise the user
                        // stays on the list.
                        final Channel ia = Extensions.getIAChannel(channelList);
                        if (null != ia) {
                            // enter in IA chat
                            mViewModel.goToWithParam(RootCoordinator.Route.CHAT_BOT, new NavigationFlowParam<>(new ChatBotFlowParam(ia.getChannelInfo().getAddress(), false, false, mChatMessageText, mIntentWatson, mContextualMessage)));
                        }
                    }
                }
            }

            // perform tracing
            if(!mViewModel.isTracedOpening()) {
                // Set before tracking so the list opening is reported once per view model, not on
                // every refresh.
                mViewModel.setTracedOpening(true);
                mViewModel.trackOpenChatList(isPremium);
            }
        }
    }


    /**
     * method handles deep link data to instantiate the correct experience on chat list
     * @return true if the chat list can go on with its own redirect logic
     */
    private boolean processDeepLinkParams() {

        // Diagnostic logs of the deep-link state before it is consumed.
        LoggerHelper.windLog(TAG, "processDeepLinkParams isEvaluateDeepLink() = " + mViewModel.isEvaluateDeepLink());
        LoggerHelper.windLog(TAG, "processDeepLinkParams getIntentParam()/getIntentParam().getValue() = " + ((null == mViewModel.getIntentParam()) ? null : ("" + mViewModel.getIntentParam().getValue())));

        // When false, the method skips evaluation and returns true.
        boolean isEvaluateDeepLink = mViewModel.isEvaluateDeepLink();
        boolean canProceed = true;

        // check if deep link evaluation is needed
        if(isEvaluateDeepLink) {

            // The canale value comes from the view model's intent parameter and selects the
            // thematic channels to match.
            final Integer canale = mViewModel.getCanaleFromIntentParam();
            final List thematicPresentationChannelList = mViewModel.getThematicPresentationChannelListByCanale(canale);

            // get landing type
            ChatListViewModel.LandingType landingType = mViewModel.getLandingType(canale, thematicPresentationChannelList);

            // Logs the resolved canale, matching list and landing type.
            LoggerHelper.windLog(TAG, "processDeepLinkParams canale = " + canale);
            LoggerHelper.windLog(TAG, "processDeepLinkParams thematicPresentationChannelList = " + thematicPresentationChannelList);
            LoggerHelper.windLog(TAG, "processDeepLinkParams landingType = " + landingType);

            // reset param
            mViewModel.setIntentParam(null);

            // THEMATIC with a match opens the first match. THEMATIC without one, and any type
            // other than CHAT_LIST, shows the error dialog. CHAT_LIST leaves canProceed true.
            switch (landingType) {
                case THEMATIC: {
                    if(null == thematicPresentationChannelList || thematicPresentationChannelList.isEmpty()) {
                        processDeepLinkParamsCanaleNotFound();
                        canProceed = false;
                    }else {
                        // navigate to the first thematic channel
                        mViewModel.navigateToByChannel((Channel) thematicPresentationChannelList.get(0));
                        // The list's own redirect is suppressed because navigation already
                        // happened.
                        canProceed = false;
                    }
                }
                break;
                // Plain chat list landing: nothing to do, and the normal redirect logic proceeds.
                case CHAT_LIST: {

                }
                break;
                // Covers every landing type except THEMATIC and CHAT_LIST.
                default: {
                    processDeepLinkParamsCanaleNotFound();
                    canProceed = false;
                }
                break;
            }
        }

        // disable further deep link evaluation
        mViewModel.setEvaluateDeepLink(false);
        // The flag is cleared on every path, so later refreshes return true without looking at the
        // intent again.
        return canProceed;
    }


    /**
     * handle error management
     */
    private void processDeepLinkParamsCanaleNotFound() {
        // Blocks the automatic redirect while the error is shown; either button sets it back to
        // true.
        mViewModel.setCanProceed(false);

        // The message text is looked up by key through the view model.
        windDialog = new WindDialog.Builder(requireContext(), getString(R.string.generic_error_title))
                .setType(WindDialog.WindDialogType.OB2)
                .setDialogType(WindDialog.DialogType.ERROR)
                .addMessage(mViewModel.getErrorMapByKey(requireActivity(), "ERR-CANALE-01"))
                .setPositiveButtonMessage(getString(R.string.generic_ok))
                .setButtonListener(
                        new WindDialog.WindDialogListener() {
                            @Override
                            public void negativeClick(boolean fromBottomSheet, String actionId) {
                                // Re-enables navigation without dismissing the dialog itself.
                                mViewModel.setCanProceed(true);
                            }
                            @Override
                            public void positiveClick(boolean fromBottomSheet, String actionId) {
                                // Re-enables navigation and closes the dialog held in windDialog.
                                mViewModel.setCanProceed(true);
                                windDialog.dismiss();
                            }
                        }
                ).build();
        // requireActivity throws if the fragment is detached.
        windDialog.show((AppCompatActivity) requireActivity());
    }

    //-----------------------------
    // Listeners definitions
    //-----------------------------

    // channel messaging listener
    private ChannelMessagingListener channelMessageListener = new ChannelMessagingListener() {

        @Override
        public void onMessageReceived(ChannelMessage message) {
           // Only notice messages are acted on; other message types are ignored.
           if(message instanceof ChannelNoticeMessage) {

               ChannelNoticeMessage msgNotice = (ChannelNoticeMessage)message;

               // notices from rating channels are skipped; foreground conversation notices open the operator chat
               if(!EimeHelper.isRatingChannel(msgNotice.getChannel())) {
                   // Either of the two codes tracks the hand-off and opens the chat bot flow on
                   // the notice's channel address.
                   if(msgNotice.getCode().equals("FOREGROUND_CONVERSATION#0001") || msgNotice.getCode().equals("FOREGROUND_CONVERSATION#0002")) {
                       mViewModel.trackOverflowFromWillToTheOperatorChat(isPremium);
                       // Uses the address-only ChatBotFlowParam constructor.
                       mViewModel.goToWithParam(RootCoordinator.Route.CHAT_BOT, new NavigationFlowParam<>(new ChatBotFlowParam(message.getChannel().getChannelInfo().getAddress())));
                   }
               }
           }
        }

        // Sent, removed and changed messages need no reaction on this screen.
        @Override
        public void onMessageSent(ChannelMessage channelMessage){}

        @Override
        public void onMessageRemoved(ChannelMessage channelMessage){}

        @Override
        public void onMessageChanged(ChannelMessage channelMessage){}

    };

    //------------------
    // UI widget utils
    //------------------
    private void findViews(View view) {
        // The list view from the inflated layout.
        this.chatLists = view.findViewById(R.id.chatLists);
    }

    private void setupViews(){
        // Items stay empty until the first refresh calls configureItemLists.
        chatListAdapter = new ChatListAdapterNew(getActivity());
        chatLists.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        chatLists.setAdapter(chatListAdapter);

        // Created here but only attached in onResume.
        onTouchListener = new RecyclerTouchListener(getActivity(), chatLists);
        chatListAdapter.setRecyclerTouchListener(onTouchListener);
        // Tapping the separator switches between short and full mode and shows the view model's
        // current list without a new channel search.
        chatListAdapter.setSeparatorTouchListener(()-> {
            // action on separator click
            mViewModel.toggleListMode();
            chatListAdapter.setItems(mViewModel.currentList());
            chatListAdapter.update();
        });

        // Three swipe actions (rename, archive, remove); the callback receives the id of the
        // tapped option view and the adapter position.
        onTouchListener
                .setSwipeOptionViews(R.id.relative_layout_rename, R.id.relative_layout_archive, R.id.relative_layout_remove)
                .setSwipeable(R.id.layout_foreground,R.id.layout_background, (viewID, position) -> {
                    if (viewID == R.id.relative_layout_rename){

                        // The channel is read from the adapter at swipe time.
                        Channel channel  = ((PresentationChannel) chatListAdapter.getChannels().get(position)).getConcreteChannel();

                        String channelName  = EimeHelper.getChannelName(channel);

                        windDialog = new WindDialog.Builder(getActivity(), getString(R.string.chat_rename_conversation_title))
                                .setEditText(channelName, getString(R.string.chat_conversation_name))
                                .setPositiveButtonMessage(getString(R.string.chat_confirm))
                                .setNegativeButtonMessage(getString(R.string.chat_cancel))
                                .setButtonListener(
                                        new WindDialog.WindDialogListener() {
                                            @Override
                                            public void negativeClick(boolean fromBottomSheet, String actionId) {
                                            }

                                            @Override
                                            public void positiveClick(boolean fromBottomSheet, String actionId) {
                                                // actionId carries the edited name. It is trimmed,
                                                // and blank input changes nothing. Example: "  Work
                                                // " is saved as "Work".
                                                if (actionId!=null && !actionId.trim().isEmpty()) {
                                                    channel.getChannelInfo().setAlternateName(actionId.trim());
                                                    // The new name is persisted before the reload, so
                                                    // the list shows it.
                                                    AccessPoint.getDomainStorage().saveChannel(channel);
                                                    refreshBaseChannelList();
                                                }
                                            }
                                        }
                                ).build();
                        windDialog.show((AppCompatActivity) getActivity());
                    }else if (viewID == R.id.relative_layout_archive){
                        // Captured before the dialog opens; the archive action uses this item.
                        PresentationChannel presentationChannel  = (PresentationChannel) chatListAdapter.getChannels().get(position);

                        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, null, getString(R.string.chat_archive_conversation_title))
                                .addMessage(getString(R.string.chat_archive_conversation_desc))
                                .setPositiveButtonMessage(getString(R.string.chat_confirm))
                                .setNegativeButtonMessage(getString(R.string.chat_cancel))
                                .setButtonListener(
                                        new WindDialog.WindDialogListener() {
                                            @Override
                                            public void negativeClick(boolean fromBottomSheet, String actionId) {
                                            }
                                            @Override
                                            public void positiveClick(boolean fromBottomSheet, String actionId) {
                                                // Marks the channel archived for this line; the
                                                // reload then drops it from the active list and
                                                // raises the archived count.
                                                EimeHelper.setArchived((WindyChannel)presentationChannel.getConcreteChannel(), hashedLineId);
                                                refreshBaseChannelList();
                                            }
                                        }
                                ).build()
                                .show((AppCompatActivity) getActivity());

                    }else if (viewID == R.id.relative_layout_remove){
                        // Taken at swipe time, so a reload while the dialog is open cannot change
                        // which conversation is removed.
                        PresentationChannel presentationChannel  = (PresentationChannel) chatListAdapter.getChannels().get(position);

                        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, null, getString(R.string.chat_remove_conversation_title))
                                .addMessage(getString(R.string.chat_remove_conversation_desc))
                                .setPositiveButtonMessage(getString(R.string.chat_confirm))
                                .setNegativeButtonMessage(getString(R.string.chat_cancel))
                                .setButtonListener(
                                        new WindDialog.WindDialogListener() {
                                            @Override
                                            public void negativeClick(boolean fromBottomSheet, String actionId) {}
                                            @Override
                                            public void positiveClick(boolean fromBottomSheet, String actionId) {
                                                // Uses the channel captured at swipe time.
                                                Channel channel = presentationChannel.getConcreteChannel();

                                                // Messages are cleared before the channel is
                                                // removed. The list reloads only on success, and a
                                                // failure leaves the list as it was.
                                                channel.getChannelMessaging().removeAllMessages();
                                                channel.remove(new Result() {
                                                    @Override
                                                    protected void onSuccess(Object object) {
                                                        refreshBaseChannelList();
                                                    }

                                                    @Override
                                                    protected void onFail(Object error) {

                                                    }
                                                });

                                            }
                                        }
                                ).build()
                                .show((AppCompatActivity) getActivity());

                    }
        });

        // Tapping a row opens that row's channel through the view model.
        onTouchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {


                // The position indexes the adapter's current items, short or full.
                PresentationChannel presentationChannel =  (PresentationChannel) chatListAdapter.getChannels().get(position);
                Channel channel = presentationChannel.getConcreteChannel();

                // Navigation is delegated to the view model.
                mViewModel.navigateToByChannel(channel);
            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {

            }

        });

        // Registered once per view creation; onDestroyView removes it.
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().add(channelMessageListener);
    }

    //-----------------------------------------------------------------------------------------------
    // static part
    //-----------------------------------------------------------------------------------------------
    public static ChatListFragment newInstance(String address, boolean isRatingFlow, boolean stayInChatList, String message, String intentWatson, String contextualMessage) {
        // Factory that packs every launch option into the arguments read by onCreate.
        ChatListFragment fragment = new ChatListFragment();

        Bundle args = new Bundle();
        // All six keys are always written, even with null strings, so each containsKey check in
        // onCreate succeeds, and a null address still reads back as null.
        args.putString(BaseChatFragment.ADDRESS_PARAM, address);
        args.putBoolean(STAY_IN_CHAT_LIST, stayInChatList);
        args.putBoolean(IS_RATING_PARAM, isRatingFlow);
        args.putString(CHAT_MESSAGE, message);
        args.putString(INTENT_WATSON, intentWatson);
        args.putString(CONTEXTUAL_MESSAGE, contextualMessage);
        // Arguments must be set before the fragment is attached, so onCreate can read them.
        fragment.setArguments(args);

        return fragment;
    }
}

/*
 * Backs a chat list screen by splitting incoming channels into will, operator, archived-parent and
 * thematic groups and rebuilding two display lists from them, a short one and a full one.
 * currentList picks between the two according to a flag that toggleListMode flips. Deep-link
 * handling reads a numeric canale value from the manager's intent parameter, getLandingType turns
 * it into a landing choice, and getThematicPresentationChannelListByCanale filters the full list
 * by that value. Navigation, progress, session, config and analytics calls are forwarded to the
 * manager, the coordinator and the analytics manager. Every list reader, including the analytics
 * name collection, sees whatever the latest updateList or list setter left in place.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.repository.SingleLiveEvent;
import firebase.FirebaseError;
import app.config.WindyConfig;
import app.model2.Line;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;
import it.wind.valvoNix.flows.chat.chatlistflow.arch.ChatListCoordinator;
import it.wind.valvoNix.flows.chat.chatlistflow.view.adapter.PresentationChannel;
import app.model6.CellType;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatListViewModel extends NavigationViewModel {

	/**
	 * Result of getLandingType: CHAT_LIST for an absent or zero canale, THEMATIC for canale 1 with
	 * a non-empty list, and UNKNOWN for anything else.
	 */
	public enum LandingType { UNKNOWN, CHAT_LIST, THEMATIC }

	/**
	 * Plain flags that are only stored and returned here; callers decide when to set them.
	 */
	private boolean mCanProceed;
	private boolean mEvaluateDeepLink;
	/**
	 * Starts true, so currentList returns the short list until toggleListMode is first called.
	 */
	private boolean shortMode = true;
	private boolean tracedOpening;

	private ArchBaseActivity mActivity;
	private AnalyticsManager mAnalyticsManager;
	private ChatListCoordinator mCoordinator;
	/**
	 * Both lists are cleared and refilled in place by updateList, so any reference handed out by
	 * the getters or by currentList sees the rebuilt content.
	 */
	private List<PresentationChannel> presentationChannelListShort = new ArrayList<>();
	private List<PresentationChannel> presentationChannelListFull = new ArrayList<>();

	private static final String LOG_TAG = "ChatListViewModel";
	/**
	 * A canale value equal to this code lands on the plain chat list.
	 */
	private static final int CODICE_CANALE_CHAT_LIST = 0;

	public ChatListViewModel(@NonNull ValvoNixManager windManager,
							 @NonNull AnalyticsManager analyticsManager,
							 @NonNull RootCoordinator rootCoordinator) {
		super();
		mWindManager = windManager;
		mRootCoordinator = rootCoordinator;
		mAnalyticsManager = analyticsManager;
		// The coordinator and its activity are resolved once, at construction.
		mCoordinator = rootCoordinator.getChildCoordinator(ChatListCoordinator.class);
		mActivity = mCoordinator.getNavigator().getActivity();
	}

	/**
	 * Collects one name per thematic entry in the full list, skipping null entries and adding
	 * "???" when the channel info or its name is missing, so the count matches the number of
	 * thematic entries.
	 */
	private List<String> getThematicChannelNames(){
		List<String> thematicChannelNames = new ArrayList<>();

		for (PresentationChannel presentationChannel : presentationChannelListFull) {
			if(presentationChannel != null){
				if(EimeHelper.isThematicChannel(presentationChannel.getConcreteChannel())){
					if(presentationChannel.getConcreteChannel().getChannelInfo() != null
							&& presentationChannel.getConcreteChannel().getChannelInfo().getName() != null){
						thematicChannelNames.add(presentationChannel.getConcreteChannel().getChannelInfo().getName());
					}
					else{
						thematicChannelNames.add("???");
					}
				}
			}
		}

		return thematicChannelNames;
	}

	@NonNull
	public ValvoNixManager getWindManager() {
		return mWindManager;
	}

	public List<PresentationChannel> currentList() {
		// Returns the live list object rather than a copy.
		return isShortMode() ? presentationChannelListShort : presentationChannelListFull;
	}

	public Integer getCanaleFromIntentParam(){
		// The type check guards the cast below; any other kind of intent parameter yields null.
		if(getIntentParam() != null && getIntentParam().getValue() != null && getIntentParam().getValue().getParam() != null && getIntentParam().getValue().getParam().getClass().isAssignableFrom(DeepLinkQueryFlowParam.class)) {

			DeepLinkQueryFlowParam deepLinkQueryFlowParam = (DeepLinkQueryFlowParam)getIntentParam().getValue().getParam();
			String canaleStr = deepLinkQueryFlowParam.getValue("canale");

			// A missing or blank value such as "  " also yields null, which getLandingType maps to
			// CHAT_LIST.
			if(canaleStr != null && !"".equals(canaleStr.trim())){
				// Integer.MIN_VALUE is the fallback passed to convertToInt, and getLandingType
				// treats that value as UNKNOWN.
				return Extensions.convertToInt(canaleStr, Integer.MIN_VALUE);
			}
		}
		return null;
	}

	public SingleLiveEvent<Boolean> getChatClosingRequests() {
		return mWindManager.getChatClosingRequests();
	}

	public @NonNull LiveData<Line> getCurrentLine() {
		return mWindManager.getCurrentLine();
	}

	public LiveData<FlowParam<Object>> getIntentParam() {
		return mWindManager.getIntentParam();
	}

	/**
	 * Traced: null gives CHAT_LIST, 0 gives CHAT_LIST, 1 with a non-empty list gives THEMATIC, 1
	 * with an empty or null list gives UNKNOWN, Integer.MIN_VALUE gives UNKNOWN, and 5 gives
	 * UNKNOWN.
	 */
	public LandingType getLandingType(Integer canale, List<PresentationChannel> presentationChannelList){
		LandingType type = LandingType.UNKNOWN;

		if(canale != null && canale != CODICE_CANALE_CHAT_LIST){
			if(canale == Integer.MIN_VALUE || presentationChannelList == null || presentationChannelList.isEmpty()){
				type = LandingType.UNKNOWN;
			}
			else if(canale == 1){
				type = LandingType.THEMATIC;
			} else{
				type = LandingType.UNKNOWN;
			}
		}
		else{
			type = LandingType.CHAT_LIST;
		}
		return type;
	}

	public List<PresentationChannel> getPresentationChannelListFull() {
		return presentationChannelListFull;
	}

	public List<PresentationChannel> getPresentationChannelListShort() {
		return presentationChannelListShort;
	}

	/**
	 * A null canale gives an empty list; otherwise the three-argument isThematicChannel decides
	 * for each full-list entry, and unlike getThematicChannelNames there is no null-entry check.
	 */
	public List<PresentationChannel> getThematicPresentationChannelListByCanale(Integer canale){
		List<PresentationChannel> thematicPresentationChannelList = new ArrayList<>();

		if(canale != null && presentationChannelListFull != null) {
			for(PresentationChannel presentationChannel : presentationChannelListFull){
				if(EimeHelper.isThematicChannel(presentationChannel.getConcreteChannel(), canale.intValue(), true)){
					thematicPresentationChannelList.add(presentationChannel);
				}
			}
		}

		return thematicPresentationChannelList;
	}

	public @NonNull LiveData<WindyConfig> getWindy() {
		// Each call builds a new mapped LiveData over the app config, and a null config maps to
		// null.
		return Transformations.map(mWindManager.getAppConfig(), config -> {
			if (config != null) {
				return config.getWindy();
			}
			return null;
		});
	}

	/**
	 * A user exists only when there is a session whose customer id is non-empty.
	 */
	public boolean hasUser() {
		return (mWindManager.getCurrentSession() != null && !TextUtils.isEmpty(mWindManager.getCurrentSession().getCustomerId()));
	}

	/**
	 * The log tag is passed along with the flag when showing and hiding progress.
	 */
	public void hideProgress() {
		mWindManager.setShowProgress(false, LOG_TAG);
	}

	public boolean isCanProceed() {
		return mCanProceed;
	}

	public boolean isEvaluateDeepLink() {
		return mEvaluateDeepLink;
	}

	public boolean isShortMode() {
		return shortMode;
	}

	public boolean isTracedOpening() {
		return tracedOpening;
	}

	/**
	 * Only archived parent channels go to ARCHIVED_CHAT_LIST; thematic and all other channels go
	 * to CHAT_BOT. Every branch reads getChannelInfo().getAddress(), so the channel must carry
	 * info.
	 */
	public void navigateToByChannel(Channel channel) {
		if (EimeHelper.isThematicChannel(channel)) {
			goToWithParam(RootCoordinator.Route.CHAT_BOT, new NavigationFlowParam<>(new ChatBotFlowParam(channel.getChannelInfo().getAddress())));
		}
		else if (EimeHelper.isArchivedParentChannel(channel)) {
			goToWithParam(RootCoordinator.Route.ARCHIVED_CHAT_LIST, new NavigationFlowParam<>(new ChatBotFlowParam(channel.getChannelInfo().getAddress())));
		}
		else {
			goToWithParam(RootCoordinator.Route.CHAT_BOT, new NavigationFlowParam<>(new ChatBotFlowParam(channel.getChannelInfo().getAddress())));
		}
	}

	public void setCanProceed(boolean canProceed) {
		mCanProceed = canProceed;
	}

	public void setEvaluateDeepLink(boolean evaluateDeepLink) {
		mEvaluateDeepLink = evaluateDeepLink;
	}

	public void setIntentParam(FlowParam flowParam) {
		mWindManager.setIntentParam(flowParam);
	}

	/**
	 * The given list becomes the one that the next updateList clears and refills in place.
	 */
	public void setPresentationChannelListFull(List<PresentationChannel> presentationChannelListFull) {
		this.presentationChannelListFull = presentationChannelListFull;
	}

	public void setPresentationChannelListShort(List<PresentationChannel> presentationChannelListShort) {
		this.presentationChannelListShort = presentationChannelListShort;
	}

	public void setTracedOpening(boolean tracedOpening) {
		this.tracedOpening = tracedOpening;
	}

	public void showProgress() {
		mWindManager.setShowProgress(true, LOG_TAG);
	}

	public void toggleListMode() {
		shortMode = !shortMode;
	}

	public void trackChatListScreen() {
		AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.HELP_CHAT_LIST)
																	.build();

		mAnalyticsManager.trackEvent(analyticsEvent);
	}

	public void trackFirebaseError(FirebaseError throwable) {
		mAnalyticsManager.trackFirebaseError(throwable);
	}

	/**
	 * The premium and standard flags are always opposite. The channel names come from the full
	 * list, so this reflects the most recent updateList.
	 */
	public void trackOpenChatList(boolean isPrepaidCustomer) {
		AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OPEN_CHAT_LIST)
																			.addCustomerPremium(isPrepaidCustomer)
																			.addCustomerStandard(!isPrepaidCustomer)
																			.clearThemticChannelNames()
																			.addThematicChannelNames(getThematicChannelNames())
																			.build();

		mAnalyticsManager.trackEvent(analyticsEvent);
	}

	public void trackOverflowFromWillToTheOperatorChat(boolean isPrepaidCustomer) {
		// The manager flag is set before the event is sent, and this event carries no thematic
		// names because the list is cleared and never refilled.
		mWindManager.setOverflowFromWillToChatWithOperator(true);

		AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OVERFLOW_FROM_WILL_TO_THE_OPERATOR_CHAT)
																			.addCustomerPremium(isPrepaidCustomer)
																			.addCustomerStandard(!isPrepaidCustomer)
																			.clearThemticChannelNames()
																			.build();

		mAnalyticsManager.trackEvent(analyticsEvent);
	}

	public void updateList(List<Channel> channelList, int chatArchivedNumUnread) {

		/* Separa le varie tipologie di canale da presentare in lista */

		List<Channel> willChannelList = new ArrayList<>();
		List<Channel> operatorChannelList = new ArrayList<>();
		List<Channel> thematicChannelList = new ArrayList<>();
		Channel chatArchivedParentConcreteChannel = null;

		// Clearing in place rather than allocating new lists keeps references held by the view
		// valid.
		presentationChannelListShort.clear();
		presentationChannelListFull.clear();

		Channel lastWillConcreteChannel = null;
		PresentationChannel firstOperatorOpenPresentationChannel = null;
		PresentationChannel firstOperatorClosedPresentationChannel = null;

		// The checks run in order, so a channel matching several types lands in the first matching
		// group. Unmatched channels are dropped, and if several archived parents appear, the last
		// one wins.
		for(Channel channel : channelList){
			if(EimeHelper.isThematicChannel(channel)){
				thematicChannelList.add(channel);
			}
			else if(EimeHelper.isWillChannel(channel)){
				willChannelList.add(channel);
			}
			else if(EimeHelper.isOperatorChannel(channel)){
				operatorChannelList.add(channel);
			}
			else if(EimeHelper.isArchivedParentChannel(channel)){
				chatArchivedParentConcreteChannel = channel;
			}
		}

		boolean isFirst = true;

		// Every will channel goes into the full list. Only the first goes into the short list,
		// flagged as first, and it also seeds the separator anchor.
		for (Channel willChannel : willChannelList) {

			PresentationChannel presentationChannel = new PresentationChannel(willChannel, CellType.CELL, isFirst, false);
			presentationChannelListFull.add(presentationChannel);

			if(isFirst){
				presentationChannelListShort.add(presentationChannel);
				lastWillConcreteChannel = willChannel;
			}

			isFirst = false;
		}

		if(operatorChannelList.size() > 0) {

			if(operatorChannelList.size() > 1){

				Comparator<Channel> isClosedComparator = (Channel channel1, Channel channel2) ->  {
					return Boolean.compare(Extensions.isClosed(channel1), Extensions.isClosed(channel2));
				};

				Comparator<Channel> dateComparator = (Channel channel1, Channel channel2) ->  {
					if(channel1.getLastMessageDate() == null)
						return channel2.getLastMessageDate() == null ? 0 : -1;
					else if(channel2.getLastMessageDate() == null)
						return 1;
					else
						return channel2.getLastMessageDate().compareTo(channel1.getLastMessageDate());
				};

				// The sorts rely on Collections.sort being stable. The date pass puts null dates
				// first and then newest first; the closed pass then moves open channels ahead of
				// closed ones while keeping that order inside each group. Example: open A on day
				// 2, closed B on day 5 and open C with no date sort to C, A, B.
				Collections.sort(operatorChannelList, dateComparator);
				Collections.sort(operatorChannelList, isClosedComparator);
			}

			boolean isFirstOpen = true;
			boolean isFirstClosed = true;

			for (Channel operatorChannel : operatorChannelList) {

				// il separatore fa riferimento all'ultimo canale operatore in lista
				lastWillConcreteChannel = operatorChannel;

				boolean isClosed = Extensions.isClosed(operatorChannel);
				// Marks the first open and the first closed channel. For a sorted list of open,
				// open, closed, the flags are true, false, true.
				boolean isNewOpen = isFirstOpen && !isClosed;
				boolean isNewClosed = isFirstClosed && isClosed;

				PresentationChannel presentationChannel = new PresentationChannel(operatorChannel, CellType.CELL, isNewOpen || isNewClosed, false);
				presentationChannelListFull.add(presentationChannel);

				if(isNewOpen) {
					firstOperatorOpenPresentationChannel = presentationChannel;
					isFirstOpen = false;
				}
				else if(isNewClosed) {
					firstOperatorClosedPresentationChannel = presentationChannel;
					isFirstClosed = false;
				}
			}

			// The short list gets at most one operator entry, the first open one if any exist and
			// otherwise the first closed one.
			if(firstOperatorOpenPresentationChannel != null){
				presentationChannelListShort.add(firstOperatorOpenPresentationChannel);
			}
			else if(firstOperatorClosedPresentationChannel != null){
				presentationChannelListShort.add(firstOperatorClosedPresentationChannel);
			}
		}

		// The archived entry appears only when there are unread archived chats. It joins the short
		// list only when it is the second full-list entry; with one will channel and no operators,
		// the full size is 2, so it is added.
		if(chatArchivedParentConcreteChannel != null && chatArchivedNumUnread > 0) {

			PresentationChannel presentationChannel = new PresentationChannel(chatArchivedParentConcreteChannel, CellType.CELL, true, false);
			presentationChannel.setNumChat(chatArchivedNumUnread);
			presentationChannelListFull.add(presentationChannel);

			if(presentationChannelListFull.size() == 2){
				presentationChannelListShort.add(presentationChannel);
			}
		}

		// The separator needs an anchor channel and more than two full entries. The short copy
		// passes true as its last flag and the full copy passes false, and both follow the
		// archived entry.
		if(lastWillConcreteChannel != null && presentationChannelListFull.size() > 2) {
			PresentationChannel shortSeparator = new PresentationChannel(lastWillConcreteChannel, CellType.SEPARATOR, false, true);
			presentationChannelListShort.add(shortSeparator);

			PresentationChannel fullSeparator = new PresentationChannel(lastWillConcreteChannel, CellType.SEPARATOR, false, false);
			presentationChannelListFull.add(fullSeparator);
		}

		isFirst = true;

		// Thematic channels follow the separator in both lists as the same shared objects, with
		// only the first one flagged.
		for (Channel thematicChannel : thematicChannelList) {
			PresentationChannel presentationChannel = new PresentationChannel(thematicChannel, CellType.CELL, isFirst, true);
			presentationChannelListShort.add(presentationChannel);
			presentationChannelListFull.add(presentationChannel);
			isFirst = false;
		}
	}
}

/*
 * Turns the chat screen's channels into two presentation lists, a collapsed short one and a full
 * one, and forwards chat actions to the DashboardStore, the ChatCoordinator's navigation and the
 * AnalyticsHandler. buildChannelLists clears and refills shortChannelList and fullChannelList.
 * getPresentationChannelList then returns one of them according to showShortList, which
 * toggleShortList flips. A chat deep link is read back from the store's flow param:
 * getChannelCanale extracts the canale number, resolveListType turns it into a list type, and
 * filterChannelsByCanale matches it against fullChannelList, so the lists must be built before
 * filtering. openChannel routes a tapped channel to the chatbot or to the archived chat list.
 */
package chatlist;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import analytics.TrackingData;

import analytics2.AnalyticsHandler;

import app.base.FlowParam;
import app.chat.ChatCoordinator;
import app.config.AppConfig;
import app.config.WindyConfig;
import app.config2.SimpleValueHolder;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import firebase.FirebaseError;
import app.model6.CellType;
import app.model6.ChannelListItem;
import app.repository.SingleLiveEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.util.ExtensionsKt;
import app.wind.chat.ChannelHelper;

import chat.MenuType;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.dalvara.arch.NavigationViewModel;
import it.wind.dalvara.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatListViewModel extends NavigationViewModel
    {
    public final static String TAG55 = "ChatListViewModel";
    /**
     * Canale value for the plain chat list. resolveListType maps it to CHAT_LIST, as it does a
     * missing value.
     */
    public final static int DEFAULT_CANALE = 0;

    public AnalyticsHandler analyticsManager;

    /**
     * Plain screen flags with getters and setters. Like canProceed and tracedOpening, this one
     * starts false.
     */
    public boolean                       evaluateDeepLink;
    public List<ChannelListItem>         shortChannelList     = new ArrayList<>();
    public List<ChannelListItem>         fullChannelList      = new ArrayList<>();
    /**
     * Starts true, so the first render shows the collapsed list.
     */
    public boolean                       showShortList        = true;
    public boolean                       canProceed;
    public boolean                       tracedOpening;
    public ChatCoordinator               chatCoordinator;
    /**
     * Read from the chat navigator once, in the constructor, and kept for the view model's
     * lifetime.
     */
    public ArchBaseActivity              activity;


    public ChatListViewModel(@NonNull final DashboardStore windViewModel,
                             @NonNull final AnalyticsHandler analyticsManager,
                             @NonNull final RootCoordinator rootCoordinator
                             )
        {
        super();
        this.repository = windViewModel;
        this.coordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;

        // The chat coordinator must be resolved before the next line reads the activity from its
        // navigator.
        this.chatCoordinator = rootCoordinator.getCoordinator(ChatCoordinator.class);
        activity = chatCoordinator.getNavigator().getActivity();
        }

    //region LIVE GETTERS

    public LiveData<FlowParam<Object>> getChatBotResponse()
        {
        return repository.getFlowParamLiveData();
        }

    public LiveData<WindyConfig> isGeoEnabled()
        {
        // A null config maps to null instead of failing. The mapping runs only while the result is
        // observed.
        return Transformations.map(repository.getLatestConfig(), ChatListViewModel::extractResultData);
        }

    public static WindyConfig extractResultData(AppConfig cfg)
        {
        return ((cfg != null) ? cfg.getWindy() : null);
        }

    public SingleLiveEvent<Boolean> getChatAvailabilityEvent()
        {
        return repository.getBooleanEvent();
        }

    //endregion

    //region SIMPLE GETTERS AND SETTERS

    public void onChatListHidden() {
        // Both visibility calls pass TAG55 as the caller tag.
        repository.setCallerVisible(false, TAG55);
    }

    public void onChatListShown() {
        repository.setCallerVisible(true, TAG55);
    }

    public void trackOverflowToOperator() {
        // Marks the popup as shown in the store, then tracks the overflow event with the operator
        // recorded as unavailable.
        repository.setPopupShown(true);
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.OVERFLOW_FROM_WILL_TO_THE_OPERATOR_CHAT)
            .setOperatorAvailable(Boolean.FALSE)
            .setOverflow(true)
            .fromOperatorChat()
            .build();
        analyticsManager.trackEvent(trackingData);
    }

    public void trackHelpChatList() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.HELP_CHAT_LIST).build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * Rebuilds both lists from scratch. The legacy check runs first, so a legacy channel never
     * lands in the valid group. Thematic-valid channels go to the thematic group, and channels
     * matching no branch are dropped. Only one hidden channel is kept.
     */
    public void buildChannelLists(List<Channel> channelList, int archivedChatCount) {
        // create 2 lists: one would be rendered in 'collapsed' mode, the other in 'full' mode
        List<Channel> legacyChannelList = new ArrayList<>();
        List<Channel> validChannelList = new ArrayList<>();
        List<Channel> thematicChannelList = new ArrayList<>();
        Channel archivedChannel = null;
        // The member lists are cleared, not replaced, so lists installed through the setters are
        // emptied and refilled in place.
        shortChannelList.clear();
        fullChannelList.clear();

        // Example: legacy L, open A, closed B, thematic T and hidden H with archivedChatCount 3
        // give full [L, A, B, H, separator, T] and short [L, A, separator, T].
        for (final Channel channel : channelList) {
            if (ChannelHelper.isLegacyAddress(channel)) {
                legacyChannelList.add(channel);
            } else if (ChannelHelper.isValidChannel(channel) && !ChannelHelper.isThematic(channel)) {
                validChannelList.add(channel);
            } else if (ChannelHelper.isValidChannel(channel)) {
                thematicChannelList.add(channel);
            } else if (ChannelHelper.isHiddenChannel(channel)) {
                // A later hidden channel overwrites an earlier one, so the last one in input order
                // is the one kept.
                archivedChannel = channel;
            }
        }
        Channel lastChannel = null;
        boolean firstLegacyItem = true, firstOpenItem = true, firstClosedItem = true;
        // put the first legacy chat in the short list
        for (Channel legacyChannel: legacyChannelList) {
            // Only the first legacy item carries the first flag and enters the short list.
            // lastChannel stays on that first legacy channel.
            ChannelListItem item = new ChannelListItem(legacyChannel, CellType.CELL, firstLegacyItem, false);
            fullChannelList.add(item);
            if (firstLegacyItem) {
                shortChannelList.add(item);
                lastChannel = legacyChannel;
            }
            firstLegacyItem = false;
        }
        if (!validChannelList.isEmpty()) {
            ChannelListItem lastOpenItem = null, lastClosedItem = null;
            // sort the channels
            if (validChannelList.size() > 1) {
                // first by date of last message
                Collections.sort(validChannelList, ChatListViewModel::compareByLastMessageDate);
                // then by closed state
                Collections.sort(validChannelList, ChatListViewModel::compareByPinned);
            }
            // Collections.sort is stable. After the second sort, open channels therefore come
            // before closed ones, and each group keeps its newest-first date order.
            for (Channel channel : validChannelList) {
                lastChannel = channel;
                boolean channelClosed = ExtensionsKt.isChannelClosed(channel);
                boolean openChannel = firstOpenItem && !channelClosed;
                boolean closedChannel = firstClosedItem && channelClosed;

                // create a list item, flagged as first for the first open and the first closed channel
                ChannelListItem item = new ChannelListItem(channel, CellType.CELL, openChannel || closedChannel, false);
                fullChannelList.add(item);
                // Each group has only one first item, because firstOpenItem and firstClosedItem
                // turn false after their first match.
                if (openChannel) {
                    // first open item, candidate for the short list
                    firstOpenItem = false;
                    lastOpenItem = item;
                } else if (closedChannel) {
                    // first closed item, candidate for the short list
                    firstClosedItem = false;
                    lastClosedItem = item;
                }
            }

            // The short list gets a single valid item: the first open one, or the first closed one
            // when no channel is open.
            if (lastOpenItem != null) {
                shortChannelList.add(lastOpenItem);
            } else if (lastClosedItem != null) {
                shortChannelList.add(lastClosedItem);
            }
        }

        // check for archived channels
        if (archivedChannel != null && archivedChatCount > 0) {
            // archived in the short list only when it is the second item
            ChannelListItem item = new ChannelListItem(archivedChannel, CellType.CELL, true, false);
            // The position carries the archived chat count, for example 3 when three chats are
            // archived.
            item.setPosition(archivedChatCount);
            fullChannelList.add(item);
            // Example: one other item plus the archived one makes a full list of 2, so the
            // archived item also joins the short list. With more items, it stays in the full list
            // only.
            if (fullChannelList.size() == 2) {
                shortChannelList.add(item);
            }
        }

        // add the separator rows
        if (lastChannel != null && fullChannelList.size() > 2) {
            CellType separator = CellType.SEPARATOR;
            // The separator reuses the last channel added to the legacy or valid groups. Its last
            // constructor flag is true in the short list and false in the full list.
            shortChannelList.add(new ChannelListItem(lastChannel, separator, false, true));
            fullChannelList.add(new ChannelListItem(lastChannel, separator, false, false));
        }

        // thematic channels go in both lists
        boolean firstItem = true;
        for (Channel channel: thematicChannelList) {
            // Thematic items are the same instances in both lists, with only the first one
            // flagged. They come last because they are added after the separator.
            ChannelListItem item = new ChannelListItem(channel, CellType.CELL, firstItem, true);
            shortChannelList.add(item);
            fullChannelList.add(item);
            firstItem = false;
        }
    }

    public List<ChannelListItem> getPresentationChannelList() {
        return isShowShortList() ? shortChannelList : fullChannelList;
    }

    public AnalyticsHandler getAnalyticsManager() {
        return analyticsManager;
    }

    public List<ChannelListItem> getFullChannelList() {
        return fullChannelList;
    }

    public List<ChannelListItem> getShortChannelList() {
        return shortChannelList;
    }

    public boolean hasSessionToken() {
        // Needs a current user with a non-empty customer id. A null user gives false.
        return repository.getCurrentUser() != null && !TextUtils.isEmpty(repository.getCurrentUser().getCustomerId());
    }

    @NonNull
    public DashboardStore getWindManager2() {
        return repository;
    }

    public boolean isCanProceed() {
        return canProceed;
    }

    public boolean isEvaluateDeepLink() {
        return evaluateDeepLink;
    }

    public boolean isShowShortList() {
        return showShortList;
    }

    public boolean isTracedOpening() {
        return tracedOpening;
    }

    public void setCanProceed(boolean canProceed) {
        this.canProceed = canProceed;
    }

    /** Sets (null: clears) the pending chat deep link, the flow param that getChatBotResponse reads. */
    public void setDeepLinkParam(FlowParam<Object> deepLinkParam) {
        repository.setFlowParam(deepLinkParam);
    }

    public void setEvaluateDeepLink(boolean evaluateDeepLink) {
        this.evaluateDeepLink = evaluateDeepLink;
    }

    public void setFullChannelList(List<ChannelListItem> presentationChannelListFull) {
        // Replaces the list reference itself. The next buildChannelLists then clears and refills
        // that same list object.
        fullChannelList = presentationChannelListFull;
    }

    public void setShortChannelList(List<ChannelListItem> presentationChannelListShort) {
        shortChannelList = presentationChannelListShort;
    }

    public void setTracedOpening(boolean tracedOpening) {
        this.tracedOpening = tracedOpening;
    }

    // switches between the short and the full list
    public void toggleShortList() {
        showShortList = !showShortList;
    }

    //endregion

    //region HELPERS

    public final List<String> getChannelNames() {
        List<String> channelNameList = new ArrayList<>();
        for (ChannelListItem item: fullChannelList) {
            // Only thematic items are named, and null items are skipped. A channel without info or
            // without a name is listed as "???".
            if (item != null && ChannelHelper.isThematic(item.getChannel())) {
                if (item.getChannel().getChannelInfo() != null && item.getChannel().getChannelInfo().getName() != null) {
                    channelNameList.add(item.getChannel().getChannelInfo().getName());
                } else {
                    channelNameList.add("???");
                }
            }
        }
        return channelNameList;
    }

    public Integer getChannelCanale() {
        // Reads the store's current flow param. Returns null when there is no value, when the
        // value's class fails the deep-link type check, or when canale is null or blank.
        if (getChatBotResponse() != null &&
                getChatBotResponse().getValue() != null &&
                getChatBotResponse().getValue().getValue() != null) {
            final Object value = getChatBotResponse().getValue().getValue();
            if (value.getClass().isAssignableFrom(DeepLinkQueryFlowParam.class)) {
                final DeepLinkQueryFlowParam deepLinkParam = (DeepLinkQueryFlowParam) value;
                final String canale = deepLinkParam.getValue("canale");
                if (canale != null && !"".equals(canale.trim())) {
                    // Integer.MIN_VALUE is the fallback passed to parseIntOr, and it is also the
                    // value resolveListType treats as UNKNOWN.
                    return ExtensionsKt.parseIntOr(canale, Integer.MIN_VALUE);
                }
            }
        }
        return null;
    }

    public enum ChatListType {
        UNKNOWN,
        CHAT_LIST,
        THEMATIC
    }

    public ChatListType resolveListType(Integer canal, List<ChannelListItem> presentationChannelListThematic) {
        // Null or 0 gives CHAT_LIST. 1 with a non-empty thematic list gives THEMATIC. 1 with a
        // null or empty list, Integer.MIN_VALUE, or any other number such as 2 gives UNKNOWN.
        if (canal == null || canal == DEFAULT_CANALE) {
            return ChatListType.CHAT_LIST;
        } else {
            if (canal == DEFAULT_CANALE || canal == Integer.MIN_VALUE || presentationChannelListThematic == null || presentationChannelListThematic.isEmpty()) {
                return ChatListType.UNKNOWN;
            } else {
                if (canal == 1) {
                    return ChatListType.THEMATIC;
                }
                return ChatListType.UNKNOWN;
            }
        }
    }

    public static int compareByPinned(Channel chl1, Channel chl2) {
        // Boolean.compare orders false before true, so open channels sort ahead of closed ones.
        return Boolean.compare(ExtensionsKt.isChannelClosed(chl1), ExtensionsKt.isChannelClosed(chl2));
    }

    public static int compareByLastMessageDate(Channel chl1, Channel chl2) {
        // Newer dates sort first because the arguments are swapped. Channels without a date are
        // ranked before channels with one, as in the G2 chat list.
        int result = 0;
        if (chl1.getLastMessageDate() != null && chl2.getLastMessageDate() != null) {
            result = chl2.getLastMessageDate().compareTo(chl1.getLastMessageDate());
        } else if (chl1.getLastMessageDate() != null) {
            result = 1;
        } else if (chl2.getLastMessageDate() != null) {
            result = -1;
        }
        return result;
    }

    public void openChannel(Channel channel, MenuType menuType) {
        // The thematic check runs first, so a channel that is both thematic and hidden opens the
        // chatbot. Only channels that are neither thematic nor hidden pass menuType on.
        if (ChannelHelper.isThematic(channel)) {
            ChatBotFlowParam flowParam = new ChatBotFlowParam(channel.getChannelInfo().getAddress());
            navigate(RootCoordinator.Route.CHAT_BOT, new SimpleValueHolder<>(flowParam));
        } else if (ChannelHelper.isHiddenChannel(channel)) {
            ChatBotFlowParam flowParam = new ChatBotFlowParam(channel.getChannelInfo().getAddress());
            // Hidden channels open the archived chat list rather than a chat.
            navigate(RootCoordinator.Route.ARCHIVED_CHAT_LIST, new SimpleValueHolder<>(flowParam));
        } else {
            ChatBotFlowParam flowParam = new ChatBotFlowParam(channel.getChannelInfo().getAddress(), menuType);
            navigate(RootCoordinator.Route.CHAT_BOT, new SimpleValueHolder<>(flowParam));
        }
    }

    public List<ChannelListItem> filterChannelsByCanale(final Integer canale) {
        final List<ChannelListItem> result = new ArrayList<>();
        // A null canale gives an empty list. Matching is delegated to ChannelHelper.isNewsChannel
        // for every item in the full list, separator rows included.
        if (canale != null && fullChannelList != null) {
            for (final ChannelListItem channelListItem : fullChannelList) {
                if (ChannelHelper.isNewsChannel(channelListItem.getChannel(), canale, true)) {
                    result.add(channelListItem);
                }
            }
        }
        return result;
    }

    /**
     * Logs a Firebase error.
     */
    public void logFirebaseError2(FirebaseError firebaseError) {
        analyticsManager.prepareFirebaseEvent(firebaseError);
    }

    //endregion
    }

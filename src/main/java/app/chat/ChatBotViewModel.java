/*
 * Connects the chat screen to the dashboard store and analytics. It forwards visibility, flag and
 * date updates to the store and exposes store LiveData for configuration and events. It also
 * builds TrackingData events for channel opening, deep links, overflow and first messages. Daily
 * tracking depends on isThrottled, which keeps a per-line timestamp in the store, and
 * trackFirstMessageOfDay emits its event only when that check returns true.
 */
package app.chat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import kotlin.Pair;

import app.model2.HashTripletta;
import app.model2.Line;

import app.config.AppConfig;
import app.config.WindyConfig;

import app.wind.chat.ChannelHelper;

import app.util.ExtensionsKt;


import it.midetra.talk.eime.core.domain.channel.Channel;
import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.dalvara.arch.NavigationViewModel;

import app.base.FlowParam;

import java.util.Date;

import firebase.Resource2;

import analytics2.AnalyticsHandler;

import analytics.TrackingData;

import app.log.AppLog;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

public class ChatBotViewModel extends NavigationViewModel
{
    public final static String VIEW_MODEL_TAG = "ChatBotViewModel";
    public static final String LOG_TAG = "b";
    /**
     * All three are set in the constructor: chatService is looked up from the root coordinator,
     * and activity is read from chatService's navigator.
     */
    public ChatCoordinator chatService;
    public AnalyticsHandler analytics;
    public ArchBaseActivity activity;

    /**
     * repository and coordinator are inherited fields. chatService must be resolved before
     * activity, because activity is reached through chatService's navigator.
     */
    public ChatBotViewModel(@NonNull DashboardStore windManager, @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator )
    {
        this.repository = windManager;
        this.coordinator = rootCoordinator;
        this.analytics = analyticsManager;
        chatService = rootCoordinator.getCoordinator(ChatCoordinator.class);
        activity = chatService.getNavigator().getActivity();
    }

    /**
     * Returns the alternate token from the store's current invoice-list resource when it is
     * present and non-empty. Otherwise it returns null and, if the current line's id equals
     * msisdn, asks the store to load offers for that line.
     */
    public String resolveDeepLinkUrl(String msisdn, String stack)
    {
        String rE = null;
        Line line;
        Resource2<HashTripletta> mdpStatuResource = repository.getInvoiceList().getValue();
        // Each link of the chain is checked, so a missing resource, missing data, a null token or
        // an empty token all fall through to the else branch.
        if (mdpStatuResource != null && mdpStatuResource.getData() != null && mdpStatuResource.getData().getTokenAlt() != null && !mdpStatuResource.getData().getTokenAlt().isEmpty()) {
            rE = mdpStatuResource.getData().getTokenAlt();
        } else {
            line = getCurrentLine();
            // getCurrentLine may return null, so the null check must come before the id
            // comparison.
            if (line != null && line.getLineIdValue().equals(msisdn)) {
                repository.loadOffers(line);
            }
        }
        return rE;
    }

    public void openChannel(String origin, Channel channel) {
        // The thematic check runs first, so a channel matching both helpers is tracked only as a
        // notices channel; a channel matching neither sends no event.
        if(ChannelHelper.isThematic(channel)) {
            openNoticesChannel(channel);
        } else if(ChannelHelper.isLegacyAddress(channel)) {
            openWillChat(origin, channel);
        }
    }

    public final void openNoticesChannel(Channel channel) {
        // The name defaults to an empty string so the event is still sent when the channel info or
        // its name is missing.
        String channelName = "";
        if(channel.getChannelInfo() != null && channel.getChannelInfo().getName() != null) {
            channelName = channel.getChannelInfo().getName();
        }
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.OPEN_NOTICES_THEMATIC_CHANNEL)
            .withChannelName(channelName)
            .build();
        analytics.trackEvent(trackingData);
    }

    public final void openWillChat(String origin, Channel channel) {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.OPEN_WILL_CHAT)
                .withOrigin(origin)
                .withFirma(Boolean.FALSE)
                .withWillAttivo(true)
                .build();
        analytics.trackEvent(trackingData);
    }

    public void trackFirstMessageOfDay(Channel channel) {
        try {
          // resetDailyFlags runs on every call, before the daily check and whether or not an event
          // is sent. Any exception from the store, the check or tracking is logged under LOG_TAG
          // and swallowed.
          repository.resetDailyFlags();
            if (isThrottled()) {
                TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.FIRST_USER_MESSAGE_OF_THE_DAY_SENT_FROM_WILL_CHAT)
                        .withFirma(Boolean.FALSE)
                        .withWillAttivo(true)
                        .build();
            analytics.trackEvent(trackingData);
            }
        } catch (Exception e) {
            AppLog.logError(LOG_TAG, e);
        }
    }

      public void trackOverflowMessage(Channel channel) {
        try {
            // The event fires only while the store reports a connection and the channel is a
            // legacy address; the popup flag is cleared before tracking.
            if ( repository.isConnected()&& ChannelHelper.isLegacyAddress(channel)) {
              repository.setPopupShown( false);
                TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.USER_S_FIRST_MESSAGE_TO_WILL_AFTER_OVERFLOW)
                        .withFirma(Boolean.FALSE)
                        .withWillAttivo(true)
                        .build();
            analytics.trackEvent(trackingData);
            }
        } catch (Exception e) {
            AppLog.logError(LOG_TAG, e);
        }
    }

    /**
     * Returns true, and stores now as the line's timestamp, when no timestamp is stored or more
     * than one day's length has passed since it; otherwise it returns false and leaves the stored
     * value as it is. With 24-hour days: stored 09:00 yesterday, now 10:00 today gives a diff of
     * 25h > 24h, so true. Stored 23:00 yesterday, now 08:00 gives 9h, so false, even though the
     * calendar day has changed.
     */
    public final boolean isThrottled() {
        String chatBotLineId = getCurrentLineId();
        Date now = new Date();
        Date startTime = ExtensionsKt.startOfDay(now);
        Date endTime = ExtensionsKt.startOfNextDay(now);
        Pair<String, Date> timestamp = repository.getStringAndDate(chatBotLineId);
        Date timestampPair;

        if (timestamp != null && timestamp.getSecond() != null) {
            timestampPair = timestamp.getSecond();
        } else {
            timestampPair = null;
            // On a line's first check the date is written here, and again in the branch below,
            // because the -1 marker always takes that branch.
            repository.setDate( chatBotLineId, now);
        }

        // The day's length is measured from the start of today to the start of the next day, not
        // taken as a fixed constant.
        long duration = endTime.getTime() - startTime.getTime();
        // -1 marks a missing timestamp. A stored date later than now gives a negative diff, which
        // is never greater than duration, so the check returns false.
        long timestampDiff = (timestampPair == null) ? -1 : now.getTime() - timestampPair.getTime();

        boolean chatEnabled;
        if (timestampDiff == -1 || timestampDiff > duration) {
            repository.setDate( chatBotLineId, now);
            chatEnabled = true;
        }
        else
        {
            chatEnabled = false;
        }
        return chatEnabled;
    }

    public AnalyticsHandler getAnalytics() {
        return analytics;
    }

    public LiveData<FlowParam<java.lang.Object>> getEventsLiveData() {
        return repository.getFlowParamLiveData();
    }

    @NonNull
    public DashboardStore getWindManager() {
        return repository;
    }

    @NonNull
    public LiveData<WindyConfig> getChatLiveData() {
        // Each call wraps getLatestConfig in a new mapped LiveData; a null AppConfig maps to a
        // null WindyConfig.
        return Transformations.map(repository.getLatestConfig(), ChatBotViewModel::extractChatBotData);
    }

    public boolean hasUserName() {
        // True only when a current user exists and its customer id is neither null nor empty.
        return repository.getCurrentUser() != null && !TextUtils.isEmpty(repository.getCurrentUser().getCustomerId());
    }

    public void hideChatBot() {
        repository.setCallerVisible(false, "ChatBotViewModel");
    }

    public void showChatBot() {
        repository.setCallerVisible(true, "ChatBotViewModel");
    }



    public void openDeepLink(String url) {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.CHAT_WILL_DEEP_LINK)
                .withUrl(url)
                .build();
        analytics.trackEvent(trackingData);
    }

    /**
     * Static so that getChatLiveData can pass it as a method reference; a null config yields null.
     */
    public static WindyConfig extractChatBotData(AppConfig appConfig){
        WindyConfig chatBotData = null;
        if(appConfig != null){
            chatBotData = appConfig.getWindy();
        }
        return chatBotData;
    }

    public void setChatFlag(Boolean flag) {
        repository.setBoolValue( flag);
    }
}

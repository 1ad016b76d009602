/*
 * Backs the chat bot screens by passing most calls through to the shared ValvoNixManager and by
 * sending analytics events through AnalyticsManager. The manager holds the state these methods
 * share: the current line, the chatbot token, the intent parameter, the progress flag, the
 * overflow flag and each line's stored first Will message time. A token miss asks the manager to
 * fetch for the current line and returns null for that call, so callers must read again later. The
 * track methods choose the event type from the channel and mark the customer premium or standard
 * through EIMeWrapper.
 */
package it.wind.valvoNix.flows.chat.chatbotflow.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import firebase.Resource2;
import app.config.AppConfig;
import app.config.WindyConfig;
import app.model2.HashTripletta;
import app.model2.Line;
import it.midetra.talk.eime.core.customerspecific.config.EIMeWrapper;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.ChatBotCoordinator;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.Date;

import kotlin.Pair;

public class ChatBotViewModel extends NavigationViewModel {

    private static final String LOG_TAG = "ChatBotViewModel";
    private static final String TAG = LOG_TAG;

    private ArchBaseActivity mActivity;
    private ChatBotCoordinator mCoordinator;
    private AnalyticsManager mAnalyticsManager;

    public ChatBotViewModel(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator){
        // mWindManager and mRootCoordinator are not declared in this class, so these assign
        // inherited fields, which getWindManager and every delegating method read.
        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
        // The chat bot coordinator is resolved from the root coordinator once, here, and kept for
        // the life of the view model.
        this.mCoordinator = rootCoordinator.getChildCoordinator(ChatBotCoordinator.class);
        // The activity is not kept here, since this view model outlives activity recreation.
        this.mActivity = null;
    }

    @NonNull
    public LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }//************************* CHATBOT **********************



    /**
     * Returns the cached token only when the manager's current value holds a non-null, non-empty
     * token. Otherwise it starts a fetch only when address equals the current line's id, and
     * returns null either way; for example, a miss for another line's address, or a null address,
     * returns null and starts nothing.
     */
    public String getChatbotHashedTripletta(String address,String from){
        Resource2<HashTripletta> chatbotHashedTripletta = mWindManager.getChatbotHashedTripletta().getValue();
        if (chatbotHashedTripletta != null && chatbotHashedTripletta.getData() != null && chatbotHashedTripletta.getData().getToken() != null && !chatbotHashedTripletta.getData().getToken().isEmpty()) {
            return chatbotHashedTripletta.getData().getToken();
        }else {
            Line currentLine = getCurrentLineValue();
            if(currentLine != null && currentLine.getId().equals(address)) {
                mWindManager.fetchAndGetChatbotHashedTripletta(currentLine);
            }
            return null;
        }
    }

    public void chatClosingRequest(Boolean isPushNotificationActivate){
        mWindManager.chatClosingRequest(isPushNotificationActivate);
    }

    @NonNull
    public ValvoNixManager getWindManager() {
        return mWindManager;
    }

    /**
     * True only when a session exists and its customer id is non-empty.
     */
    public boolean hasUser() {
        return mWindManager.getCurrentSession() != null && !TextUtils.isEmpty(mWindManager.getCurrentSession().getCustomerId());
    }

    public void hideProgress() {
        mWindManager.setShowProgress(false, LOG_TAG);
    }

    public void setIntentParam(FlowParam intentParam) {
        mWindManager.setIntentParam(intentParam);
    }

    public LiveData<FlowParam<Object>> getIntentParam() {
        return mWindManager.getIntentParam();
    }

    public void showProgress() {
        mWindManager.setShowProgress(true, LOG_TAG);
    }
    @NonNull
    public LiveData<WindyConfig> getWindy() {
        // Each call wraps the app config in a new mapped LiveData; a null config emits a null
        // WindyConfig instead of throwing.
        return Transformations.map(mWindManager.getAppConfig(), input -> {
            WindyConfig result = null;
            if (input != null) {
                AppConfig conf = input;
                result = conf.getWindy();
            }
            return result;
        });
    }

    /******************** ANALYTICS ************************/

    public void trackOpenChat(Channel currentChannel) {
        // The thematic test runs first and wins if both match; a channel of neither kind sends no
        // event.
        if(EimeHelper.isThematicChannel(currentChannel)){
            trackOpenThematicChat(currentChannel);
        } else if(EimeHelper.isWillChannel(currentChannel)){
            trackOpenWillChat(currentChannel);
        }
    }

    public void trackChatBotDeepLink(String link) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.CHAT_WILL_DEEP_LINK)
                .addLinkValue(link)
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    //Tracciamento chatbot
    @Deprecated
    private void trackChatBotScreen (){
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.HELP_CHAT_BOT).build();
        mAnalyticsManager.trackEvent(event);
    }

    //Tracciamento canale tematico
    private void trackOpenThematicChat(Channel currentChannel){
        // Falls back to an empty name when the channel info or its name is null, so the event
        // always carries a name.
        String name = ((currentChannel.getChannelInfo()!=null && currentChannel.getChannelInfo().getName()!=null)? currentChannel.getChannelInfo().getName() : "");
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OPEN_NOTICES_THEMATIC_CHANNEL)
                .addThematicChannelName(name)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    //Tracciamento canale will
    private void trackOpenWillChat(Channel channel){
        // Premium and standard are always set to opposite values, so the event marks exactly one
        // of the two.
        boolean isPremium = EIMeWrapper.getInstance().isDedicatedSupportChannel(channel);
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OPEN_WILL_CHAT)
                .addCustomerPremium(isPremium)
                .addCustomerStandard(!isPremium)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Sends the event only when isNowFirstWillOfTheDay reports no stored time within its window.
     * Any exception from the manager, the wrapper or analytics is logged and not rethrown, so the
     * caller goes on regardless.
     */
    public void trackFirstUserMessageOfTheDaySentFromWillChat(Channel channel) {
        try {
            mWindManager.optimizeFirstWillOfTheDay();
            if (isNowFirstWillOfTheDay()) {
                boolean isPremium = EIMeWrapper.getInstance().isDedicatedSupportChannel(channel);
                AnalyticsEvent event = new AnalyticsEvent.Builder(
                        AnalyticsEvent.AnalyticsEventType.FIRST_USER_MESSAGE_OF_THE_DAY_SENT_FROM_WILL_CHAT)
                        .addCustomerPremium(isPremium)
                        .addCustomerStandard(!isPremium)
                        .build();
                mAnalyticsManager.trackEvent(event);
            }
        } catch (Exception e) {
            LoggerHelper.windLog(TAG, e);
        }
    }

    public void trackUserSFirstMessageToWillAfterOverflow(Channel channel) {
        try {
            // The overflow flag is cleared before the event is built, so at most one event is sent
            // per overflow, even if building or tracking then throws; a non-Will channel leaves
            // the flag set for a later call.
            if (mWindManager.isOverflowFromWillToChatWithOperator() &&
                    EimeHelper.isWillChannel(channel)) {
                mWindManager.setOverflowFromWillToChatWithOperator(false);
                boolean isPremium = EIMeWrapper.getInstance().isDedicatedSupportChannel(channel);
                AnalyticsEvent event = new AnalyticsEvent.Builder(
                        AnalyticsEvent.AnalyticsEventType.USER_S_FIRST_MESSAGE_TO_WILL_AFTER_OVERFLOW)
                        .addCustomerPremium(isPremium)
                        .addCustomerStandard(!isPremium)
                        .build();
                mAnalyticsManager.trackEvent(event);
            }
        } catch (Exception e) {
            LoggerHelper.windLog(TAG, e);
        }
    }



    /**
     * Returns true and stores now for the line when no time is stored or the stored time is more
     * than one window ago, and false otherwise. The window is the span between the two midnight
     * values around now, and the test measures elapsed time rather than the calendar date: with a
     * one-day window, a time stored 23 hours ago, even on the day before, gives false.
     */
    private boolean isNowFirstWillOfTheDay() {
        boolean returnValue = true;
        String userID = getCurrentLineId();
        Date now = new Date();
        Date start = Extensions.get00Midnight(now);
        Date end = Extensions.get24Midnight(now);
        Date firstWillOfTheDay = null;
        Pair<String, Date> p = mWindManager.getFirstWillOfTheDay(userID);
        // On a first call for the line, now is stored here while firstWillOfTheDay stays null, so
        // the delay below is -1, the else branch stores now again and the result is true.
        if (p != null && p.getSecond() != null) {
            firstWillOfTheDay = p.getSecond();
        } else {
            mWindManager.setFirstWillOfTheDay(userID, now);
        }
        long timeWindow = end.getTime() - start.getTime();
        // A stored time later than now gives a negative delay, which passes the check and yields
        // false.
        long delayFromWillOfTheDay = firstWillOfTheDay == null ? -1 : now.getTime() -
                firstWillOfTheDay.getTime();
        if (delayFromWillOfTheDay != -1 && delayFromWillOfTheDay <= timeWindow) {
            returnValue = false;
        } else {
            mWindManager.setFirstWillOfTheDay(userID, now);
        }
        return returnValue;
    }

}

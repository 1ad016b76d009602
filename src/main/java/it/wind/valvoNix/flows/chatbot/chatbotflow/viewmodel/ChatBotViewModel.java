/*
 * Backs the chat bot screen. It exposes the current line and a has-user flag as LiveData, and
 * switches the shared progress indicator on and off. It also marks the chat bot as the current
 * menu item, records a screen analytics event and hands navigation and hooks to the root
 * coordinator. The constructor resolves the chat bot child coordinator and derives the has-user
 * flag from the manager's session, so both must be available before the view model is built.
 */
package it.wind.valvoNix.flows.chatbot.chatbotflow.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chatbot.chatbotflow.arch.ChatBotCoordinator;
import it.wind.valvoNix.helpers.flow.FlowHelper;
import it.wind.valvoNix.windmanager.WindManager;
import app.model2.Line;

import java.lang.ref.WeakReference;

public class ChatBotViewModel extends ViewModel
{
    private static final String LOG_TAG = "ChatBotViewModel";

    private WindManager mWindManager;
    private LiveData<Boolean> mHasUserLiveData;
    private ChatBotCoordinator mCoordinator;
    private RootCoordinator mRootCoordinator;
    /**
     * Held weakly so this view model, which can outlive an activity, does not keep the navigator's
     * activity reachable.
     */
    private WeakReference<ArchBaseActivity> mActivity;
    private AnalyticsManager mAnalyticsManager;


    public ChatBotViewModel(@NonNull WindManager windManager,
                            @NonNull AnalyticsManager analyticsManager,
                            @NonNull RootCoordinator rootCoordinator)
    {
        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
        // Looked up once here; the activity below comes from this coordinator's navigator, so this
        // lookup must run first.
        this.mCoordinator = this.mRootCoordinator.getChildCoordinator(ChatBotCoordinator.class);
        this.mActivity = new WeakReference<>(this.mCoordinator.getNavigator().getActivity());

        // Maps each session emission to true only when a session exists and its customer id is
        // non-empty; a null session, or one whose customer id is "", gives false. It is built
        // once, so every observer of hasUser shares the same mapped LiveData.
        mHasUserLiveData = Transformations.map(windManager.getSession(), session -> session != null
                && !TextUtils.isEmpty(session.getCustomerId()));
    }

    @NonNull
    public LiveData<Line> getCurrentLine()
    {
        return mWindManager.getCurrentLine();
    }

    @NonNull
    public WindManager getWindManager()
    {
        return mWindManager;
    }

    public void goToDashboard()
    {
        mRootCoordinator.switchFlowByItem(RootCoordinator.Route.DASHBOARD);
    }

    public boolean handleHook(String hook)
    {
        // Delegates to the flow helper obtained from this manager and root coordinator, passing
        // null as the second argument, and returns whatever the helper reports.
        return FlowHelper.getInstance(mWindManager, this.mRootCoordinator).handleHook(hook, null);
    }

    @NonNull
    public LiveData<Boolean> hasUser()
    {
        return mHasUserLiveData;
    }

    public void hideProgress()
    {
        // The same log tag goes with both the show and the hide call.
        mWindManager.setShowProgress(false, LOG_TAG);
    }

    public void setChatBotLikeCurrentItem()
    {
        mWindManager.setCurrentMenuItem(RootCoordinator.Route.CHAT_BOT);
    }

    public void showProgress()
    {
        mWindManager.setShowProgress(true, LOG_TAG);
    }

    public void trackChatBotScreen()
    {
        // Builds an event with only its type set and sends it right away, so each call records one
        // more event.
        AnalyticsEvent event = new AnalyticsEvent.Builder(
                    AnalyticsEvent.AnalyticsEventType.HELP_CHAT_BOT).build();
        mAnalyticsManager.trackEvent(event);
    }
}

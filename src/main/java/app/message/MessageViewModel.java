/*
 * View model that reads message text out of deep-link parameters and forwards line, session and
 * config calls to a DashboardStore. The repository and coordinator fields it assigns come from
 * NavigationViewModel. Text comes from one of two sources: the pending flow parameter the store
 * exposes through getUserLive, or a raw link string parsed as a URI. Most other methods pass
 * straight through to the store. Read failures are logged under TAG75 and answered with null
 * instead of being thrown.
 */
package app.message;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import analytics2.AnalyticsHandler;

import app.base.FlowParam;

import app.config.AppConfig;

import app.config2.SimpleValueHolder;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;

import app.flow.navigation.FlowNavigatorHolder;

import app.log.AppLog;

import app.model2.NewsState;

import app.repository.MainView;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route;

import firebase.Resource2;

import it.wind.dalvara.arch.NavigationViewModel;

import java.net.URLDecoder;

public class MessageViewModel extends NavigationViewModel {

    public static final String TAG75 = "a";
    public AnalyticsHandler analyticsManager;
    public FlowNavigatorHolder flowViewModel;

    /**
     * flowViewModel is looked up from the coordinator once, here, and not refreshed later.
     */
    public MessageViewModel(@NonNull DashboardStore manager, @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator coordinator) {
        super();
        repository = manager;
        this.coordinator = coordinator;
        this.analyticsManager = analyticsManager;

        flowViewModel = coordinator.getCoordinator(FlowNavigatorHolder.class);
    }


    /**
     * Returns the decoded text only when the pending value is a DeepLinkQueryFlowParam whose decoded
     * channel equals channelToSearch; otherwise it returns null.
     */
    public final String getMessageTextByChannel(String channelToSearch) {
        String textString = null;
        try {
            // This check passes when the value's class is DeepLinkQueryFlowParam or one of its
            // supertypes, and a value that then fails the cast is caught below.
            boolean isValid = getUserLive() != null
                    && getUserLive().getValue() != null
                    && getUserLive().getValue().getValue() != null
                    && getUserLive().getValue().getValue().getClass().isAssignableFrom(DeepLinkQueryFlowParam.class);

            if (isValid) {
                DeepLinkQueryFlowParam deeplinkMessagamanager = (DeepLinkQueryFlowParam) getUserLive().getValue().getValue();

                // Both values are read before the channel is compared; only the channel is
                // URL-decoded here.
                String channel = deeplinkMessagamanager.getValue("channel");
                String testo = deeplinkMessagamanager.getValue("testo");
                if (channel != null) {
                    // For example, a stored channel of "mg%6D" decodes to "mgm" and so matches
                    // getMgmText; a malformed escape throws and leaves the result null.
                    channel = URLDecoder.decode(channel, "UTF-8");
                    if (channel.equals(channelToSearch)) {
                        // The link's parameters are already decoded; a missing text gives null.
                        textString = testo;
                    }
                }

            }
        } catch (Exception e) {
            AppLog.logError(TAG75, e);
        }
        return textString;
    }


    /**
     * Returns the text query parameter only when the string is a link with the scheme and host
     * checked below and a channel that matches; a null string fails on trim and gives null.
     */
    public final String parseChannelText(String stringToAnalyze, String channel) {
        String textString = null;

        try {
            // Trimming lets a link pasted with surrounding spaces or a newline still parse.
            Uri uri = Uri.parse(stringToAnalyze.trim());

            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Android's Uri already decodes this value and URLDecoder decodes it again, so
            // "mg%256D" becomes "mg%6D" and then "mgm".
            String channelDeeplink = uri.getQueryParameter("channel");
            if ("dalvara".equals(scheme) && "messageman".equals(host)) {

                if (channelDeeplink != null) {
                    channelDeeplink = URLDecoder.decode(channelDeeplink, "UTF-8");
                    if (channelDeeplink.equals(channel)) {
                        // The text is returned as the Uri decodes it, without the second pass the
                        // channel gets.
                        textString = uri.getQueryParameter("testo");
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logError(TAG75, e);
        }
        return textString;
    }

    public String getMgmText() {
        return getMessageTextByChannel("mgm");
    }

    public String parseMgmText(String text) {
        return parseChannelText(text, "mgm");
    }

    /**
     * Same type checks as getMessageTextByChannel but no channel filter: any pending deep link
     * yields its text parameter, or null.
     */
    public String getMessageData() {
        String messageTxt = null;
        try {
            boolean isValid = getUserLive() != null
                    && getUserLive().getValue() != null
                    && getUserLive().getValue().getValue() != null
                    && getUserLive().getValue().getValue().getClass().isAssignableFrom(DeepLinkQueryFlowParam.class);

            if (isValid) {
                DeepLinkQueryFlowParam deeplinkMessage = (DeepLinkQueryFlowParam) getUserLive().getValue().getValue();
                messageTxt = deeplinkMessage.getValue("testo");
            }
        } catch (Exception e) {
            AppLog.logError(TAG75, e);
        }
        return messageTxt;
    }

    @Override
    public void enableLineFavorite(String source) {
        repository.setCallerVisible(true, source);
    }

    @Override
    public void disableLineFavorite(String source) {
        repository.setCallerVisible(false, source);
    }

    /**
     * Does the same as closeMessage: both end the store's session through onLogout.
     */
    public void dismissMessage() {
        repository.onLogout();
    }


    @NonNull
    public LiveData<AppConfig> getStatusLive() {
        return repository.getLatestConfig();
    }

    public void closeMessage() {
        repository.onLogout();
    }

    /**
     * Exposes the store's display-name resource, not an error stream.
     */
    public LiveData<Resource2<String>> getErrorLive() {
        return repository.getDisplayName();
    }

    /**
     * The pending flow parameter here feeds both getMessageTextByChannel and getMessageData.
     */
    public LiveData<FlowParam<Object>> getUserLive() {
        return repository.getFlowParamLiveData();
    }

    @NonNull
    public LiveData<NewsState> getFlowLive() {
        return repository.getSession();
    }

    public MainView getManager() {
        return repository;
    }

    /**
     * Routing goes through the inherited navigateTo rather than flowViewModel.
     */
    public void openDashboard() {
        navigateTo(Route.DASHBOARD);
    }

    /**
     * Passes false, so calling this clears the store's refreshing flag.
     */
    public void setRefreshing() {
        repository.setRefreshing(false);
    }

    /**
     * True when the inherited getCurrentLine has no line.
     */
    public boolean isSessionEmpty() {
        return getCurrentLine() == null;
    }

    /**
     * No stored valid session (the user is not logged in); any exception while reading it counts
     * as having no session.
     */
    public boolean hasNoSession() {

        try {
            return !repository.isLoggedIn();
        }catch (Exception e)
        {
            return true;
        }
    }

    /**
     * Only stores the holder as the store's flow parameter; no navigation happens here.
     */
    public void navigateWithParam(SimpleValueHolder navigationFlowParam) {
        repository.setFlowParam(navigationFlowParam);
    }

}

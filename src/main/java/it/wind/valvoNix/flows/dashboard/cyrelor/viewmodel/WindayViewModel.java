/*
 * Dashboard view model that mostly forwards calls to the shared manager held in the inherited
 * mWindManager field, exposing its LiveData for the intent parameter, app config, login snapshot,
 * hashed value and external URI. Navigation to the dashboard goes through the inherited goTo with
 * a root-coordinator route. The private extractors pull the "testo" query value for a given
 * channel from one of two sources. One is a pending deep-link intent parameter, which is consumed
 * as it is read. The other is a raw URL string, which must use the "dalvara" scheme and the
 * "messageman" host. The public wrappers fix that channel to "mgm".
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import it.wind.valvoNix.windmanager.WindManager;
import firebase.Resource2;
import app.config.AppConfig;
import it.wind.valvoNix.windmanager.model.main.SnapshotEasyLogin;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.cyrelor.arch.WindayCoordinator;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.net.URLDecoder;

public class WindayViewModel extends NavigationViewModel {

    private static final String TAG = WindayViewModel.class.getSimpleName();
    private WindayCoordinator mCoordinator;
    private AnalyticsManager mAnalyticsManager;

    public WindayViewModel(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator coordinator) {
        this.mWindManager = windManager;
        this.mRootCoordinator = coordinator;
        this.mAnalyticsManager = analyticsManager;
        // Must run after mRootCoordinator is assigned, since the child coordinator is looked up
        // from it.
        this.mCoordinator = mRootCoordinator.getChildCoordinator(WindayCoordinator.class);
    }

    public void goToDashboard() {
        goTo(RootCoordinator.Route.DASHBOARD);
    }

    public void goToWindayDirectly(boolean withMessageMan) {
        mWindManager.goToWindayDirectly(false);
    }

    public LiveData<FlowParam<Object>> getIntentParam() {
        return mWindManager.getIntentParam();
    }

    public void setIntentParam(FlowParam param) {
        mWindManager.setIntentParam(param);
    }

    public void setIntentParam(NavigationFlowParam param) {
        mWindManager.setIntentParam(param);
    }

    @NonNull
    public LiveData<AppConfig> getAppConfig() {
        return mWindManager.getAppConfig();
    }

    /**
     * Reads the manager's pending intent parameter and acts only when its inner param's runtime
     * class passes the DeepLinkQueryFlowParam check; the null checks guard every step of the
     * chain. Any exception, including a failed cast or a decode error, is logged and null is
     * returned.
     */
    private String extractMessageManFroIntentParam(String channel) {
        try {
            if (getIntentParam() != null &&
                    getIntentParam().getValue() != null &&
                    getIntentParam().getValue().getParam() != null &&
                    getIntentParam().getValue().getParam().getClass().isAssignableFrom(DeepLinkQueryFlowParam.class)) {

                DeepLinkQueryFlowParam deepLinkQueryFlowParam = (DeepLinkQueryFlowParam) getIntentParam().getValue().getParam();
                String paramChannelValue = deepLinkQueryFlowParam.getValue("channel");
                String testoValue = deepLinkQueryFlowParam.getValue("testo");
                // The pending parameter is cleared as soon as a deep link is read, before the
                // channel is compared. A link with channel "other" is therefore consumed even
                // though the method returns null for "mgm".
                setIntentParam(null);

                // The link's parameters are already decoded; a missing "testo" gives null.
                if (paramChannelValue != null && URLDecoder.decode(paramChannelValue, "UTF-8").equals(channel)) {
                    return testoValue;
                }
            }
        } catch (Exception e) {
            LoggerHelper.windLog(TAG, e);
        }

        return null;
    }

    private String extractMessageManFromUrl(String url, String channel) {
        try {
            Uri uri = Uri.parse(url.trim());
            String scheme = uri.getScheme();
            String segment = uri.getHost();
            String paramChannelValue = uri.getQueryParameter("channel");
            String testoValue = uri.getQueryParameter("testo");
            if ("dalvara".equals(scheme) && "messageman".equals(segment) && paramChannelValue != null && URLDecoder.decode(paramChannelValue, "UTF-8").equals(channel)) {
                return testoValue;
            }
        } catch (Exception e) {
            LoggerHelper.windLog(TAG, e);
        }

        return null;
    }

    /**
     * Looks for a deep-link intent parameter whose channel is "mgm".
     */
    public String extractMessageManMgmFromIntentParam() {
        return extractMessageManFroIntentParam("mgm");
    }


    public String extractMessageManMgmFromUrl(String url) {
        return extractMessageManFromUrl(url, "mgm");
    }

    public WindManager getmWindManager() {
        return mWindManager;
    }

    @Override
    public void showProgress(String title) {
        mWindManager.setShowProgress(true, title);
    }

    @Override
    public void hideProgress(String title) {
        mWindManager.setShowProgress(false, title);
    }

    @NonNull
    public LiveData<SnapshotEasyLogin> getSnapshot() {
        return mWindManager.getSnapshotEasyLogin();
    }

    /**
     * True when the manager's current-line LiveData holds no value, either because none was ever
     * set or because it was set to null.
     */
    public boolean isEasyLogin() {
        return mWindManager.getCurrentLine().getValue() == null;
    }

    /**
     * Only starts the request; the result arrives through getHashedTriplettaLiveData.
     */
    public void getHashedTripletta() {
        mWindManager.getHashedTripletta();
    }

    public LiveData<Resource2<String>> getHashedTriplettaLiveData() {
        return mWindManager.getHashedTriplettaLiveData();
    }

    /**
     * Triggers the same manager request as getHashedTripletta, so observers of the hashed LiveData
     * receive its result.
     */
    public void easyLogin() {
        mWindManager.getHashedTripletta();
    }

    /**
     * Returns the URI currently held by the manager's LiveData, which is null when nothing has
     * been set.
     */
    public Uri getExternalLink() {
        return mWindManager.getExternalUri().getValue();
    }

    public void clearExternalLink() {
        mWindManager.setExternalUri(null);
    }
}

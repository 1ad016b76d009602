/*
 * Serves the profile screens as a thin layer: network calls return the ValvoNixManager's LiveData
 * unchanged, navigation goes to ProfileCoordinator, and analytics calls build an event and send it
 * to AnalyticsManager. mWindManager and mRootCoordinator are inherited from NavigationViewModel,
 * which also supplies goTo, performLogout and setCurrentHeader used by the fragment. The
 * ProfileCoordinator is looked up once, in the constructor, so navigation calls depend on the root
 * coordinator already having it as a child.
 */
package it.wind.valvoNix.flows.profile.profileflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import billing.Bill;
import it.wind.valvoNix.windmanager.model.main.Credential;
import app.model2.UnregisterAccountResponse;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.profileflow.arch.ProfileCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.List;

/**
 * Forwards network calls to ValvoNixManager, navigation to ProfileCoordinator and screen events to
 * AnalyticsManager.
 */
public class ProfileViewModel extends NavigationViewModel {

    private AnalyticsManager mAnalyticsManager;
    private ProfileCoordinator mCoordinator;

    /*
     * #######################################
     *          LIFECYCLE METHODS
     * #######################################
     */

    public ProfileViewModel(@NonNull ValvoNixManager windManager,
                            @NonNull AnalyticsManager analyticsManager,
                            @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        // Resolved once here; if the root has no such child, the navigation methods will hit
        // whatever this returned.
        mCoordinator = mRootCoordinator.getChildCoordinator(ProfileCoordinator.class);
    }

    /*
     * #######################################
     *          NETWORK Methods
     * #######################################
     */

    public @NonNull
    LiveData<Resource2<UnregisterAccountResponse>> unregisterMultiAccount(List<String> msisdns) {
        // Takes a list of identifiers and hands them to the manager as they are; the no-argument
        // overload below calls a different manager method.
        return mWindManager.unregisterAccount(msisdns);
    }

    public @NonNull
    LiveData<Resource2<UnregisterAccountResponse>> unregisterAccount() {
        // Each call returns the manager's LiveData; callers must observe it to get the loading,
        // success or error Resource2.
        return mWindManager.unregisterAccount();
    }

    public @NonNull
    LiveData<Resource2<Bill>> changePassword(String password) {
        // The password is forwarded without checks here; any validation happens before this call
        // or in the manager.
        return mWindManager.changePassword(password);
    }

    /*
     * #######################################
     *          NAVIGATION METHODS
     * #######################################
     */

    public void goToDeleteAccount(boolean isFinish) {
        mCoordinator.goToDeleteAccount(isFinish);
    }

    public void goToEditPassword() {
        mCoordinator.goToEditPassword();
    }

    /*
     * #######################################
     *          PUBLIC METHODS
     * #######################################
     */

    public void clearCache() {
        // Delegates entirely to the manager; nothing in this ViewModel is cached.
        mWindManager.clearCache();
    }

    public Credential getCurrentProfile() {
        // Reads the credential's current value once, without observing it.
        return mWindManager.getCredential().getValue();
    }

    public boolean isAuthenticationWithCredential() {
        // Used by ManageAccountFragment to decide whether to show the not-logged-with-credentials
        // dialog.
        return mWindManager.isAuthenticationWithCredential();
    }
    /*
     * #######################################
     *          ANALYTICS
     * #######################################
     */

    public void trackManageAccountScreen() {
            // The event carries only its type, with no extra parameters.
            AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PROFILE_MANAGE_ACCOUNT)
                    .build();
            mAnalyticsManager.trackEvent(event);
    }

    public void trackDeleteAccount(boolean isOk) {

        // true tracks DELETE_ACCOUNT_OK, and false tracks DELETE_ACCOUNT_KO; one event is sent per
        // call.
        AnalyticsEvent.AnalyticsEventType type = isOk
                ? AnalyticsEvent.AnalyticsEventType.DELETE_ACCOUNT_OK
                : AnalyticsEvent.AnalyticsEventType.DELETE_ACCOUNT_KO;

        AnalyticsEvent event = new AnalyticsEvent.Builder(type)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackEditPassword(boolean isOk) {
        // Same pattern as trackDeleteAccount: true sends EDIT_PASSWORD_OK, and false sends
        // EDIT_PASSWORD_KO.
        AnalyticsEvent.AnalyticsEventType type = isOk
                ? AnalyticsEvent.AnalyticsEventType.EDIT_PASSWORD_OK
                : AnalyticsEvent.AnalyticsEventType.EDIT_PASSWORD_KO;

        AnalyticsEvent event = new AnalyticsEvent.Builder(type)
                .build();
        mAnalyticsManager.trackEvent(event);
    }
}

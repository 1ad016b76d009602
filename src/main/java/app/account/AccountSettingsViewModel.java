/*
 * Account settings view model that sends account data requests to a DashboardStore, sends screen
 * changes to an AccountViewModel, and reports delete-account, edit-password and manage-account
 * outcomes as analytics events. The store and root coordinator are stored in fields inherited from
 * NavigationViewModel. The account coordinator is looked up once in the constructor, and both
 * navigation methods rely on that lookup. Data methods return the store's LiveData as is, with no
 * mapping in between.
 */
package app.account;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.model2.WindCredential;
import app.model2.UnregisterAccountResponse;

import app.account.navigation.AccountViewModel;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import analytics.TrackingData;
import analytics2.AnalyticsHandler;

import firebase.Resource2;

import it.wind.dalvara.arch.NavigationViewModel;

import java.util.List;

import billing.Bill;

public class AccountSettingsViewModel extends NavigationViewModel {

    public AnalyticsHandler analyticsManager;

    public AccountViewModel accountCoordinator;

    public AccountSettingsViewModel(@NonNull final DashboardStore windManager,
                                    @NonNull final AnalyticsHandler analyticsManager,
                                    @NonNull final RootCoordinator rootCoordinator
    ) {
        this.repository = windManager;
        this.coordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        // Resolved once here by class from the root coordinator; setMultiAccount and
        // resetAccountSelection use this reference and never look it up again.
        accountCoordinator = rootCoordinator.getCoordinator(AccountViewModel.class);
    }

    /**
     * Maps the outcome to DELETE_ACCOUNT_OK or DELETE_ACCOUNT_KO and sends an event with no extra
     * fields.
     */
    public void onDeleteAccountResult(boolean ok) {
        TrackingData.EventName eventName = ok ? TrackingData.EventName.DELETE_ACCOUNT_OK : TrackingData.EventName.DELETE_ACCOUNT_KO;
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(eventName).build();
        analyticsManager.trackEvent(trackingData);
    }

    /**
     * The same-password flag only matters on failure. With ok=false and the flag true, the event
     * is EDIT_PASSWORD_KO with a fixed error message. With ok=false and the flag false, it is
     * EDIT_PASSWORD_KO without one. With ok=true, the flag is ignored.
     */
    public void onEditPasswordResult(boolean ok, boolean isSamePasswordAsOldError) {
        TrackingData.EventName eventName = ok ? TrackingData.EventName.EDIT_PASSWORD_OK : TrackingData.EventName.EDIT_PASSWORD_KO;
        TrackingData.TrackingDataBuilder trackingDataBuilder = new TrackingData.TrackingDataBuilder(eventName);
        if(!ok && isSamePasswordAsOldError)
            trackingDataBuilder.setErrorMessage("psw uguale a precedente");
        TrackingData trackingData = trackingDataBuilder.build();
        analyticsManager.trackEvent(trackingData);
    }


    public void onManageAccountClicked() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.PROFILE_MANAGE_ACCOUNT).build();
        analyticsManager.trackEvent(trackingData);
    }

    @NonNull
    public LiveData<Resource2<Bill>> changePassword(String newPassword) {
        return repository.loadCoverage(newPassword);
    }

    public void reloadAccount() {
        repository.hideKeyboard();
    }

    /**
     * Reads the LiveData's current value synchronously, so it is null until the store has posted a
     * credential.
     */
    public WindCredential getCredentialValue() {
        return repository.getCredential().getValue();
    }

    public void setMultiAccount(boolean multiAccount) {
        accountCoordinator.showAccountFlow(multiAccount);
    }

    public void resetAccountSelection() {
        accountCoordinator.showWelcomeScreen();
    }

    /**
     * Uses the store's getActiveCredential, a separate accessor from the LiveData read by
     * getCredentialValue.
     */
    public boolean isCredentialAvailable() {
        return repository.getActiveCredential() != null;
    }

    @NonNull
    public LiveData<Resource2<UnregisterAccountResponse>> loadAccounts2() {
        return repository.getSimCards();
    }

    @NonNull
    public LiveData<Resource2<UnregisterAccountResponse>> loadAccountsByIds(List<String> account) {
        // The id list goes to the store unchanged, so the store decides what an empty or null list
        // produces.
        return repository.loadSims(account);
    }
}

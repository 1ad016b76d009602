/*
 * Backs the agreements (consent) screen. It keeps the edited agreement set in
 * contractAgreementLiveData, records the consents the user toggled in consentChoices, and reports
 * taps, popups and save results as TrackingData events through the AnalyticsHandler. Loading,
 * errors, the loader, the lock and the final save are handed to the DashboardStore kept in the
 * inherited repository field. Calls have an order: loadContractSummary must run before
 * getContractSummaryLiveData returns anything. updateConsent calls must come before sendCtaSuccess
 * or sendCtaFailure, which send events only for keys present in consentChoices.
 */
package accords.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.Line;
import app.model2.LineStack;
import app.model2.PrivacyAgreement;
import app.model2.PrivacyAgreementGroup;

import it.wind.dalvara.arch.NavigationViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import analytics.TrackingData;
import analytics.UsageLabels;

import analytics2.AnalyticsHandler;

import app.api.model.BaseModel;
import app.brand.SessionState;
import app.dashboard.state.DashboardStore;
import app.dialog.WindDialog;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.settings2.SettingsCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

import firebase.ErrorDetail2;
import firebase.Resource2;

public class AccordsViewModel extends NavigationViewModel {

    public static final String TAG = "AccordsViewModel";

    public AnalyticsHandler analyticsManager;

    public AndroidManager androidManager;

    /**
     * Taken from the coordinator in the constructor; used to show the locked-message dialog that
     * leads back to the dashboard.
     */
    public SettingsCoordinator ctaHelper;

    /**
     * @param mgr The model manager instance
     */
    public AccordsViewModel(
            @NonNull final DashboardStore mgr,
            @NonNull final AndroidManager androidManager,
            @NonNull final AnalyticsHandler analyticsManager,
            @NonNull final RootCoordinator coordinator) {
        repository = mgr;
        this.androidManager = androidManager;
        this.coordinator = coordinator;
        this.analyticsManager = analyticsManager;
        ctaHelper = coordinator.getCoordinator(SettingsCoordinator.class);
        // Starts empty; only updateConsent fills it and only sendCtaSaveAnalytics reads it.
        consentChoices = new HashMap<>();
    }

    /**
     * Holds the agreements that updateContractAgreement publishes when they differ from the
     * original; clearContractAgreement resets it to null.
     */
    public MutableLiveData<ContractAgreementsOrdered> contractAgreementLiveData = new MutableLiveData<>();

    /**
     * The contract agreements as loaded (the store's shared live data); null until loadContractSummary.
     */
    private LiveData<Resource2<ContractAgreementsOrdered>> contractSummaryLiveData;

    public LiveData<Resource2<ContractAgreementsOrdered>> getContractSummaryLiveData() {
        return contractSummaryLiveData;
    }

    /**
     * Fetches the contract agreements again into the store's live data.
     */
    public void loadContractSummary() {
        // Each call replaces the field with a new object, so observers must read
        // getContractSummaryLiveData again afterwards; before the first call the getter returns
        // null.
        contractSummaryLiveData = getContractAgreementsLiveData();
    }

    public void trackPrivacyTap() {
        TrackingData eventAppscreen = new TrackingData.TrackingDataBuilder(TrackingData.EventName.ACCORDS_INFO_PRIVACY_TAP).build();
        analyticsManager.trackEvent(eventAppscreen);
    }

    public void trackNoChangesPopup() {
        TrackingData eventAppscreen = new TrackingData.TrackingDataBuilder(TrackingData.EventName.PUSH_AGREEMENTS_NO_CHANGES_POPUP).build();
        analyticsManager.trackEvent(eventAppscreen);
    }

    public void trackSaveResultPopup(boolean isOk, String userInformedText) {
        // A successful save sends the confirm-popup event and a failed one sends the error-popup
        // event; both carry the text shown to the user.
        TrackingData.EventName eventName = isOk? TrackingData.EventName.PUSH_AGREEMENTS_CONFIRM_POPUP:TrackingData.EventName.PUSH_AGREEMENTS_ERROR_POPUP;
        TrackingData eventAppscreen = new TrackingData.TrackingDataBuilder(eventName).popupMessage(userInformedText).build();
        analyticsManager.trackEvent(eventAppscreen);
    }

    public void trackPermissionManagement() {
        TrackingData eventAppscreen = new TrackingData.TrackingDataBuilder(TrackingData.EventName.PROFILE_PERMISSION_MANAGEMENT).build();
        analyticsManager.trackEvent(eventAppscreen);
    }

    /**
     * Maps an agreement key to the consent the user last set, keeping only keys whose toggles have
     * not cancelled out.
     */
    public Map<String, Boolean> consentChoices;
    /**
     * The first value for a key is stored, and a later opposite value removes the key because it
     * undoes that change; the same value again leaves the map as it is. Example: ("A", true) gives
     * {A=true}, then ("A", false) gives {}, then ("A", true) gives {A=true} again. A null key is
     * ignored.
     */
    public void updateConsent(String agreementId, boolean consent) {
        if (agreementId == null) {
            return;
        }
        Boolean stored = consentChoices.get(agreementId);
        if (stored == null) {
            consentChoices.put(agreementId, consent);
        } else if (stored != consent) {
            consentChoices.remove(agreementId);
        }
    }

    public void saveNoConsent() {
        TrackingData eventAppscreen = new TrackingData.TrackingDataBuilder(TrackingData.EventName.PUSH_AGREEMENTS_CUSTOMIZE_SAVE).eventLabel("no consensi").build();
        analyticsManager.trackEvent(eventAppscreen);
    }

    public void saveCustomizedConsent(String privacyAgreementId, boolean privacyAgreementValue) {
        // The label is the key plus " on" or " off", e.g. key "A" with true gives "A on".
        String label = privacyAgreementId + (privacyAgreementValue ? " on" : " off");
        TrackingData eventAppscreen = new TrackingData.TrackingDataBuilder(TrackingData.EventName.PUSH_AGREEMENTS_CUSTOMIZE_SAVE).eventLabel(label).build();
        analyticsManager.trackEvent(eventAppscreen);
    }

    public void sendCtaSuccess(final ContractAgreementsOrdered agreements) {
        sendCtaSaveAnalytics(agreements, true, null);
    }

    public void sendCtaFailure(final ContractAgreementsOrdered agreements, ErrorDetail2 error) {
        sendCtaSaveAnalytics(agreements, false, error);
    }

    /**
     * Send tracking CTA Accords
     * @param agreements
     */
    public final void sendCtaSaveAnalytics(final ContractAgreementsOrdered agreements,
                                      final boolean response,
                                      ErrorDetail2 error) {
        // Nothing is sent without agreement groups or a current line, because every event needs
        // the line's id and type.
        if (agreements == null || agreements.getAgreementGroups() == null || getCurrentLine() == null) {
            return;
        }
        Line currentLine = getCurrentLine();
        // When UsageLabels gives no type, the contract type's enum name is looked up in LineType;
        // it must match a constant there, or valueOf throws IllegalArgumentException.
        UsageLabels.LineType lineType = UsageLabels.lineType(currentLine);
        if (lineType == null) {
            lineType = UsageLabels.LineType.valueOf(currentLine.getContractType().name());
        }
        String lineId = currentLine.getLineIdValue();
        boolean lineIsMobile = currentLine.isMobile();
        boolean lineIsFisso = currentLine.isNotMobile();
        // Read once from the session and attached only to events for mobile lines.
        LineStack lineStack = SessionState.Companion.getInstance().getStackType();
        // Sends one ACCORDS_CTA_SAVE_TAP event for every agreement, in any group, whose key equals
        // a toggled key. A key absent from all groups sends nothing, and a key found in two groups
        // sends two events. Null entries, keys, values, groups and agreements are skipped.
        for (Map.Entry<String, Boolean> entry : consentChoices.entrySet()) {
            if (entry == null
                    || entry.getKey() == null
                    || entry.getValue() == null) {
                continue;
            }
            for (PrivacyAgreementGroup group : agreements.getAgreementGroups()) {
                if (group == null || group.getAgreementList() == null) {
                    continue;
                }
                List<PrivacyAgreement> agreementList = group.getAgreementList();
                Objects.requireNonNull(agreementList);
                for (PrivacyAgreement agreement : agreementList) {
                    if (agreement == null || agreement.getKeyValue() == null) {
                        continue;
                    }
                    if (agreement.getKeyValue().equals(entry.getKey())) {
                        String agreementLabel = UsageLabels.privacyAgreementLabel(agreement);
                        // The reported value comes from the agreement object, not from
                        // consentChoices; a null value counts as false.
                        boolean consent = agreement.getValue() != null && agreement.getValue();
                        TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(TrackingData.EventName.ACCORDS_CTA_SAVE_TAP)
                                .lineId(lineId)
                                .lineType(lineType)
                                .lineIsMobile(lineIsMobile)
                                .lineIsFisso(lineIsFisso)
                                .success(response)
                                .accordsConsentName(agreementLabel)
                                .accordsConsentValue(consent);
                        if (lineIsMobile && lineStack != null) {
                            builder.lineStack(lineStack);
                        }
                        // Error fields are set only when sendCtaFailure passes a non-null error;
                        // the HTTP description is null when the error has no Firebase detail.
                        if (error != null) {
                            builder.errorCode(error.getCode());
                            builder.errorMessage(error.getMessage());
                            builder.errorDescription(error.getFirebaseError() != null ? error.getFirebaseError().getHttpDescription() : null);
                        }
                        TrackingData trackLabel = builder.build();
                        analyticsManager.trackEvent(trackLabel);
                    }
                }
            }
        }
    }

    public void showDashboardRedirectDialog(String message) {
        // On confirm the dialog navigates to the dashboard route; no other action is handled.
        ctaHelper.showLockedMessage(message, new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean fromDialog, String input) {
                navigateTo(RootCoordinator.Route.DASHBOARD);
            }
        });
    }

    /**
     * Compare two instances of ContractAgreement
     *
     * @param updatedContractAgreement The instance to compare
     * @return True if different
     */
    public boolean updateContractAgreement(@NonNull final ContractAgreement originalContractAgreement, @NonNull final ContractAgreementsOrdered updatedContractAgreement) {

        // The ordered agreements are wrapped in a ContractAgreement so that isDifferent compares
        // like with like. The live data is set only when something changed, so observers are not
        // notified for an unchanged set.
        ContractAgreement updatedStored = new ContractAgreement(updatedContractAgreement);
        boolean different = originalContractAgreement.isDifferent(updatedStored);
        if (different) {
            contractAgreementLiveData.setValue(updatedContractAgreement);
        }
        return different;
    }

    /**
     * Clean the current value
     */
    public void clearContractAgreement() {
        contractAgreementLiveData.setValue(null);
    }

    /**
     * Get a LiveData instance of ContractAgreement
     *
     * @return The object instance hold inside a LiveData
     */
    public MutableLiveData<ContractAgreementsOrdered> getContractAgreementLiveData() {
        return contractAgreementLiveData;
    }

    /**
     * Get a LiveData with the error information
     *
     * @return a LiveData with the error information
     */
    public LiveData<Resource2<BaseModel<String>>> getErrorsLiveData() {

        return repository.getErrors();
    }

    public void hideLoader() {
        // TAG identifies this caller to the store's loader visibility; showLoader passes the same
        // tag with true.
        repository.setCallerVisible(false, TAG);
    }

    public void setLocked(boolean locked) {
        repository.setLocked(locked);
    }

    public void showLoader() {
        repository.setCallerVisible(true, TAG);
    }

    /**
     * Save the updated contract
     *
     * @param contractAgreement The updated contract
     */
    @Override
    public void saveContractAgreements(@NonNull final ContractAgreementsOrdered contractAgreement) {
        {
            // The ordered agreements are wrapped in a ContractAgreement and handed to the store as
            // the selected contract; this method does nothing else.
            ContractAgreement updatedContract = new ContractAgreement(contractAgreement);
            repository.selectContract(updatedContract);
        }
    }

}

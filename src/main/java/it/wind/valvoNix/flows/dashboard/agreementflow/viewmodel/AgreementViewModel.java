/*
 * Backs the agreement flow screens. It exposes LiveData from ValvoNixManager for agreements,
 * progress, errors and the update response, forwards navigation to AgreementCoordinator and its
 * flow listener, and sends onboarding analytics events. It also owns two LiveData of its own: the
 * user's edited agreement, which the change screen republishes on every toggle, and a new-intent
 * flag. Writes to both use setValue, so callers must be on the main thread.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import firebase.FirebaseError;
import firebase.Resource2;
import app.model2.ContractAgreementsOrdered;
import app.model2.ContractAgreement;
import app.model2.Line;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType;
import it.wind.valvoNix.arch.DialogErrorEvent;
import it.wind.valvoNix.arch.FlowListener;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.agreementflow.arch.AgreementCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.BaseModel;

public class AgreementViewModel extends NavigationViewModel {

    private AgreementCoordinator mCoordinator;

    private FlowListener mFlowListener;

    private AnalyticsManager mAnalyticsManager;

    /**
     * Holds no value until setNewIntent or clearNewIntent is first called.
     */
    private MutableLiveData<Boolean> mNewIntentLiveData = new MutableLiveData<>();

    public ContractAgreement mUpdatedContractAgreement = null;

    private MutableLiveData<ContractAgreement> mUpdatedContractAgreementLiveData = new MutableLiveData<>();

    /**
     * Assigns the manager and root coordinator fields inherited from NavigationViewModel, then
     * looks up the agreement coordinator and its flow listener once; the navigation methods
     * null-check that listener before using it.
     */
    public AgreementViewModel(@NonNull ValvoNixManager windManager,
                              @NonNull AnalyticsManager analyticsManager,
                              @NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
        mCoordinator = mRootCoordinator.getChildCoordinator(AgreementCoordinator.class);
        mFlowListener = mCoordinator.getFlowListener();
    }

    public void clearNewIntent() {
        mNewIntentLiveData.setValue(false);
    }

    @NonNull
    public MutableLiveData<Resource2<ContractAgreementsOrdered>> getContractAgreements() {
        // Reuses the manager's current agreements when they already hold a value and only
        // otherwise falls back to contractAgreements(), so a screen opened later gets the cached
        // result at once.
        MutableLiveData<Resource2<ContractAgreementsOrdered>> accordsLiveData = mWindManager.getCurrentAgreements();
        if (accordsLiveData.getValue() != null) return accordsLiveData;
        return mWindManager.contractAgreements();
    }

    @Nullable
    public Line getCurrentLine() {
        // Null when the manager's current line holds no value yet.
        return mWindManager.getCurrentLine().getValue();
    }


    public LiveData<Boolean> getNewIntentLiveData() {
        return mNewIntentLiveData;
    }

    @NonNull
    public LiveData<Integer> getProgressLiveData() {
        return mWindManager.getProgress();
    }

    public LiveData<Resource2<BaseModel<String>>> getUpdateContractResponse() {
        return mWindManager.getUpdateContractResponse();
    }

    @NonNull
    public LiveData<ContractAgreement> getUpdatedContractAgreementLiveData() {
        return mUpdatedContractAgreementLiveData;
    }

    @NonNull
    public MutableLiveData<DialogErrorEvent> getWindErrorLiveData() {
        return mWindManager.getErrorDialogLiveData();
    }

    public void goToChangeAgreement(@NonNull ContractAgreement agreements) {
        mCoordinator.goToChangeAgreements(agreements);
    }

    /**
     * Has the same effect as onBackPressed: both end the flow through onFlowBack, and both do
     * nothing when there is no flow listener.
     */
    public void goToDashboard() {
        if(mFlowListener != null) {
            mFlowListener.onFlowBack();
        }
    }

    public void onBackPressed() {
        if(mFlowListener != null) {
            mFlowListener.onFlowBack();
        }
    }

    public void saveVersionNameForAgreement() {
        // Records a fixed version string as the agreement version already shown.
        mWindManager.setAgreementShown("8.7.2");
    }

    public void setAccordsSectionLocked() {
        mWindManager.setAccordsSectionLocked(true);
    }

    public void setNewIntent() {
        mNewIntentLiveData.setValue(true);
    }

    public void setUpdatedContractAgreement(@NonNull ContractAgreement agreement) {
        // LiveData notifies active observers on every setValue, even when the new agreement equals
        // the old one.
        mUpdatedContractAgreementLiveData.setValue(agreement);
    }

    public void showCancelDialog() {
        // Tracking runs before the coordinator is asked for the dialog, so the cancel event is
        // sent as soon as the dialog is requested.
        trackConfirmContractAgreement(false);
        mCoordinator.showCancelDialog();
    }

    public void trackAgreementsClick() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.ON_BOARDING_AGREEMENT).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackConfirmContractAgreement(boolean isAccepted) {
        AnalyticsEvent event;

        // True sends the accept event and false sends the cancel event; showCancelDialog uses the
        // false branch.
        if(isAccepted) {
            event = new AnalyticsEvent.Builder(AnalyticsEventType.ON_BOARDING_AGREEMENT_ACCEPT).build();
        } else {
            event = new AnalyticsEvent.Builder(AnalyticsEventType.ON_BOARDING_AGREEMENT_CANCEL).build();
        }

        mAnalyticsManager.trackEvent(event);
    }

    public void trackFirebaseError(FirebaseError error) {
        mAnalyticsManager.trackFirebaseError(error);
    }


    public void trackInfoAndPrivacyClick() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.ON_BOARDING_INFO_PRIVACY).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackTermAndConditionClick() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.ON_BOARDING_TERMS_CONDITIONS).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void updateContractAgreements(@NonNull ContractAgreement agreement) {
        // The outcome is not returned here; getUpdateContractResponse exposes the manager's update
        // response LiveData.
        mWindManager.updateContractAgreements(agreement);
    }
}

package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.PinTopUpResponse;
import g.a.a.w0.d0.PinTopUpRequest;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.ResultMessage;

/**
 * View model for the insert-PIN screen, which sends a PIN for a top up or asks for a new PIN.
 */
public class RechargeInsertPinViewModel extends BaseTopUp3ViewModel {

    /**
     * Instantiates a new RechargeInsertPinViewModel.
     *
     * @param windManager     the ValvoNixManager instance
     * @param androidManager  the AndroidManager instance
     * @param analyticsManager the AnalyticsManager instance
     * @param rootCoordinator the RootCoordinator instance
     */
    public RechargeInsertPinViewModel(@NonNull ValvoNixManager windManager,
                                      @NonNull AndroidManager androidManager,
                                      @NonNull AnalyticsManager analyticsManager,
                                      @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        mWindManager = windManager;
    }

    /**
     * Method to go to RechargeEndNoMdp fragment.
     */
    public void goToRechargeEndNoMdpFragment() {
        // Unlike the change-PIN and label screens, this navigation passes no arguments Bundle.
        getTopUp3Coordinator().goToRechargeEndNoMdpFragment();
    }

    /**
     * Method to reach LiveData from ValvoNixManager to send pin.
     *
     * @param pinTopUpRequest the object parameters to send
     * @return LiveData of ValvoNixManager containing result
     */
    public LiveData<Resource2<PinTopUpResponse>> getPinTopUpLiveData(PinTopUpRequest pinTopUpRequest) {
        // The manager's LiveData is returned as-is.
        return mWindManager.pinTopUpTre(pinTopUpRequest);
    }

    /**
     * Method to reach LiveData from ValvoNixManager to generate new pin.
     *
     * @return LiveData of ValvoNixManager containing the result
     */
    public LiveData<Resource2<ResultMessage>> getGenerateNewPinLiveData() {
        // This is the same generatePINTre call used by the change-PIN screen.
        return mWindManager.generatePINTre();
    }
}

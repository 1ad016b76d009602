package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.ChangePinRequest;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.ResultMessage;

/**
 * View model for the change-PIN screen. Navigation goes through getTopUp3Coordinator(), so it
 * needs the coordinator to have been found when the base constructor ran.
 */
public class RechargeChangePinViewModel extends BaseTopUp3ViewModel {

    /**
     * Instantiates a new RechargeChangePinViewModel.
     *
     * @param windManager     the ValvoNixManager instance
     * @param androidManager  the AndroidManager instance
     * @param analyticsManager the AnalyticsManager instance
     * @param rootCoordinator the RootCoordinator instance
     */
    public RechargeChangePinViewModel(@NonNull ValvoNixManager windManager,
                                      @NonNull AndroidManager androidManager,
                                      @NonNull AnalyticsManager analyticsManager,
                                      @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        mWindManager = windManager;
    }

    /**
     * Method to dismiss the current fragment.
     */
    public void dismissRechargeChangePinFragment() {
        getTopUp3Coordinator().dismissRechargeChangePinFragment();
    }

    /**
     * Method to reach LiveData from ValvoNixManager to change pin.
     *
     * @param changePinRequest the object containing the parameters to reach right response
     * @return LiveData of ValvoNixManager containing the result
     */
    public LiveData<Resource2<ResultMessage>> getChangePinLiveData(ChangePinRequest changePinRequest) {
        // Each call hands the request to the manager and returns the LiveData the manager returns.
        // The caller observes it for the result.
        return mWindManager.changePINTre(changePinRequest);
    }

    /**
     * Method to reach LiveData from ValvoNixManager to generate new pin.
     *
     * @return LiveData of ValvoNixManager containing the result
     */
    public LiveData<Resource2<ResultMessage>> getGenerateNewPinLiveData() {
        // This is the same generatePINTre call used by the insert-PIN and periodic-recharge
        // screens.
        return mWindManager.generatePINTre();
    }

    /**
     * Method to be reached from the ui to get the info pin string from custom message
     *
     * @param context the current context
     * @return the info pin string from custom message
     */
    public String getInfoPinText(Context context) {
        return FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_NEW_MDP_02", R.string.psd2_msg_new_mdp_02);
    }

    /**
     * Method to go to the fragment RechargeEndNoMdpFragment.
     *
     * @param arguments the Bundle containing data to send to new fragment
     */
    public void goToRechargeEndNoMdpFragment(Bundle arguments) {
        // The arguments Bundle is forwarded to the coordinator unchanged.
        getTopUp3Coordinator().goToRechargeEndNoMdpFragment(arguments);
    }
}

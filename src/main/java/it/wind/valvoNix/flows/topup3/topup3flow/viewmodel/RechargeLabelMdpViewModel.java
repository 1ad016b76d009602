package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.managers.ValvoNixManager;
import app.api.model.ResultMessage;

/**
 * View model for the screen shown after a payment method is saved. It can reactivate batch top ups
 * or move on to PIN change or the end screen.
 */
public class RechargeLabelMdpViewModel extends BaseTopUp3ViewModel {

    /**
     * Instantiates a new RechargeLabelMdpViewModel.
     *
     * @param windManager     the ValvoNixManager instance
     * @param androidManager  the AndroidManager instance
     * @param analyticsManager the AnalyticsManager instance
     * @param rootCoordinator the RootCoordinator instance
     */
    public RechargeLabelMdpViewModel(@NonNull ValvoNixManager windManager,
                                     @NonNull AndroidManager androidManager,
                                     @NonNull AnalyticsManager analyticsManager,
                                     @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        mWindManager = windManager;
    }

    /**
     * Method to go to RechargeChangePinFragment.
     *
     * @param requestCode the request code to be sent to the new fragment
     * @param requestData the Bundle to be sent to the new fragment
     */
    public void goToRechargeChangePinFragment(int requestCode, Bundle requestData) {
        // The request code and Bundle are forwarded to the coordinator unchanged.
        getTopUp3Coordinator().goToRechargeChangePinFragment(requestCode, requestData);
    }

    /**
     * Method to go to RechargeEndNoMdpFragment.
     *
     * @param arguments the arguments Bundle to be sent to the next fragment
     */
    public void goToRechargeEndNoMdpFragment(Bundle arguments) {
        getTopUp3Coordinator().goToRechargeEndNoMdpFragment(arguments);
    }

    /**
     * Method to reach LiveData from ValvoNixManager for batch top up reactivate.
     *
     * @return LiveData of ValvoNixManager containing the result
     */
    public LiveData<Resource2<ResultMessage>> getBatchTopUpReactive() {
        // Takes no parameters, so the manager decides which batch top ups are reactivated.
        return mWindManager.batchTopUpReactivateTre();
    }

    /**
     * Method to get the message to be shown after the card has been saved
     *
     * @param context the current context
     * @return the string containing the message
     */
    public String getCardSavedText(Context context) {
        // The text is resolved by the PSD2_MSG_NEW_MDP_01 code, with the matching string resource
        // passed alongside it.
        return FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_NEW_MDP_01", R.string.psd2_msg_new_mdp_01);
    }
}

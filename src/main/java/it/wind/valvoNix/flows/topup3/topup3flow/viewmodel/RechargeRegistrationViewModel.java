/*
 * Backs the recharge registration screen. It sends an AddAccountRequest through the manager and
 * exposes the response as LiveData, and it opens the HTML web view screen through the top-up
 * coordinator.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.AddAccountResponse;
import g.a.a.w0.d0.AddAccountRequest;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class RechargeRegistrationViewModel extends BaseTopUp3ViewModel {

    public RechargeRegistrationViewModel(@NonNull ValvoNixManager mWindManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(mWindManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = mWindManager;

    }

    public LiveData<Resource2<AddAccountResponse>> getAddAccountLiveData(AddAccountRequest addAccountRequest) {
        // Reads mWindManager directly, the field that the constructor sets after the super call,
        // instead of going through getWindManager().
        return mWindManager.addAccountTre(addAccountRequest);
    }

    public void goToRechargeHtmlWebViewFragment() {
        getTopUp3Coordinator().goToRechargeHtmlWebViewFragment();
    }
}

/*
 * Sends an account registration request to the manager and can move on to the HTML web view screen
 * through the coordinator.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import c.a.a.o0.l;
import c.a.a.s0.z.a_2;
import c.a.a.s0.z.b_2;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class RechargeRegistrationViewModel extends BaseTopUp3ViewModel{


    public RechargeRegistrationViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = windManager;
    }


    public LiveData<l<a_2>> getAddAccountLiveData(b_2 requestBody) {
        // Reads mWindManager directly, which the constructor sets to the manager passed in, and
        // passes requestBody through unchanged.
        return mWindManager.addAccountTre(requestBody);
    }

    public void goToRechargeHtmlWebViewFragment() {
        getTopUp3Coordinator().goToRechargeHtmlWebViewFragment();
    }


}

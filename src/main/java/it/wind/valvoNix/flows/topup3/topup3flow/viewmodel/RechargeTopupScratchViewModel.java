/*
 * Submits a scratch-card top-up. The screen supplies the eFisco value, the line number and the
 * card PIN, and this ViewModel wraps them in one request sent through the manager.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.TopUpResult;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class RechargeTopupScratchViewModel extends BaseTopUp3ViewModel {

    public RechargeTopupScratchViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = windManager;
    }

    @NonNull
    public LiveData<Resource2<TopUpResult>> getTopUpScratchLiveData(String eFisco, String msisdn, String pin) {
        LiveData<Resource2<TopUpResult>> liveLiveData = null;

        // The literal "39" is prepended to msisdn here, so callers pass the number without it.
        // Argument order must match the request constructor.
        g.a.a.w0.d0.ScratchCardTopUpRequest request = new g.a.a.w0.d0.ScratchCardTopUpRequest(eFisco, "39" + msisdn, pin);

        // Uses the mWindManager field assigned in the constructor rather than getWindManager().
        liveLiveData = mWindManager.doTopupScratchTre(request);

        return liveLiveData;
    }

}

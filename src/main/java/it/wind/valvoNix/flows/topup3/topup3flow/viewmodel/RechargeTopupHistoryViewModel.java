/*
 * Serves the top-up history screen. It loads the recharge history for the number held by the
 * DataManager singleton and passes that screen's two navigation actions to the top-up coordinator.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import g.a.a.w0.d0.TopUpHistoryList;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.managers.ValvoNixManager;

public class RechargeTopupHistoryViewModel extends BaseTopUp3ViewModel {

    /**
     * Passes all four collaborators to the base class, then also stores the manager in the
     * inherited mWindManager field.
     */
    public RechargeTopupHistoryViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = windManager;
    }

    @NonNull
    public LiveData<Resource2<TopUpHistoryList>> getHistoryLiveData() {
        // The number is read from DataManager on each call and prefixed with the literal "39".
        // String concatenation does not throw on null, so a null msisdn becomes the text "39null".
        return getWindManager().topupHistoryTre("39" + DataManager.getInstance().getMsisdn());
    }

    public void goToRechargeReceiptFragment() { getTopUp3Coordinator().goToRechargeReceiptFragment(); }

    public void goToRechargeTopupHistoryFilterFragment(Bundle bundle){
        getTopUp3Coordinator().goToRechargeTopupHistoryFilterFragment(bundle);
    }
}

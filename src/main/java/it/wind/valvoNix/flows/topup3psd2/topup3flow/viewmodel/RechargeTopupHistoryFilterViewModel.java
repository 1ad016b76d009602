/*
 * Adds nothing to the base top-up view model except storing the manager again in the inherited
 * mWindManager field after the super constructor runs.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class RechargeTopupHistoryFilterViewModel extends BaseTopUp3ViewModel{


    public RechargeTopupHistoryFilterViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        // Code that reads mWindManager directly, rather than getWindManager(), sees the manager
        // passed to this constructor.
        this.mWindManager = windManager;
    }


}

/*
 * Supplies the top-up history filter screen with a ViewModel that adds nothing to its base class.
 * The constructor hands the four dependencies to the base and then stores the manager again in the
 * inherited mWindManager field.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class RechargeTopupHistoryFilterViewModel extends BaseTopUp3ViewModel {


    public RechargeTopupHistoryFilterViewModel(@NonNull ValvoNixManager mWindManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(mWindManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = mWindManager;

    }
}

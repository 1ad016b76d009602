/*
 * Gives the plain text recharge screen a ViewModel with no behavior of its own. The constructor
 * passes all four dependencies to the base class and then writes the manager into the inherited
 * mWindManager field.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class RechargePlainTextViewModel extends BaseTopUp3ViewModel {

    public RechargePlainTextViewModel(@NonNull ValvoNixManager mWindManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(mWindManager, androidManager, analyticsManager, rootCoordinator);
        this.mWindManager = mWindManager;

    }

}

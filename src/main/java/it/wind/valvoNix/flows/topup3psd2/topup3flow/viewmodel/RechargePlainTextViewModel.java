/*
 * Adds nothing to the base top-up view model except that, after the super constructor runs, it
 * stores the manager again in the inherited mWindManager field.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class RechargePlainTextViewModel extends BaseTopUp3ViewModel {

    public RechargePlainTextViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        super(windManager, androidManager, analyticsManager, rootCoordinator);
        // Code that reads mWindManager directly, rather than getWindManager(), sees this same
        // manager.
        this.mWindManager = windManager;
    }
}

/*
 * Gives the landline tracking dialog the address of its web page, read from EnvironmentConfig on
 * each call. The analytics manager and coordinator passed in are only stored; no method here uses
 * them.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel;

import androidx.annotation.NonNull;

import app.base.EnvironmentConfig;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.WindViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * View model of the landline order tracking page: it gives the address of the tracking web page.
 */
public class DradaRexViewModel extends WindViewModel {

    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;

    public DradaRexViewModel(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        // mWindManager is inherited from WindViewModel. It is set here because this constructor
        // calls only the no-argument super constructor.
        this.mWindManager = windManager;
        this.mAnalyticsManager = analyticsManager;
        this.mRootCoordinator = rootCoordinator;
    }

    @NonNull
    public String getTrackingUrl() {
        return EnvironmentConfig.INSTANCE.getVisualTrackUrl();
    }
}

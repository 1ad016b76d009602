/*
 * Gives screens of the flow two kinds of action: opening an external link, handed to a coordinator
 * looked up once in the constructor, and switching a progress indicator on or off through the
 * ValvoNixManager. The constructor calls getNavigator() on that looked-up child straight away, so
 * the root coordinator has to hold it before the view model is built.
 */
package it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.ralraro.usshopflow.arch.RalraRoCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * Screen logic for the US shop flow. Navigation goes through the RalraRoCoordinator child of the
 * root coordinator.
 */
public class RalraRoViewModel extends NavigationViewModel {
    private AndroidManager mAndroidManager;
    private AnalyticsManager mAnalyticsManager;
    private RalraRoCoordinator mRalraRoCoordinator;
    private ArchBaseActivity mActivity;


    public RalraRoViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager,
                           @NonNull AnalyticsManager mAnalyticsManager, @NonNull RootCoordinator rootCoordinator) {
        // mWindManager and mRootCoordinator are not declared in this class, so they come from
        // NavigationViewModel.
        this.mWindManager = windManager;
        this.mAndroidManager = androidManager;
        this.mAnalyticsManager = mAnalyticsManager;

        this.mRootCoordinator = rootCoordinator;
        this.mRalraRoCoordinator = rootCoordinator.getChildCoordinator(RalraRoCoordinator.class);

        mActivity = mRalraRoCoordinator.getNavigator().getActivity();

    }

    public void goToExternalLink(@NonNull String url) {
        mRalraRoCoordinator.goToExternalLink(url);
    }


    /**
     * Passes the same tag as showProgress, so show and hide both reach setShowProgress with one
     * tag.
     */
    public void hideProgress() {
        mWindManager.setShowProgress(false, "RalraRoViewModel");
    }


    public void showProgress() {
        mWindManager.setShowProgress(true, "RalraRoViewModel");
    }

}

/*
 * Builds the dashboard's MainViewModel for a ViewModelProvider from eight injected dependencies.
 * The constructor stores them, and create() passes them to the MainViewModel constructor in a
 * different order. create() rejects any requested class that MainViewModel cannot be assigned to,
 * then reuses a single instance held by this factory object.
 */
package app.dashboard;

import app.main.MainViewModel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import app.biometric.BiometricTracker;
import app.biometric.FlowManager;

import detector.DetectorStore;

import app.nba3.NbaCtaUseCase;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import analytics2.AnalyticsHandler;

public class DashboardViewModelFactory implements ViewModelProvider.Factory {

    public final AndroidManager androidManager;
    public final DashboardStore windManager;
    public final AnalyticsHandler analyticsManager;
    public final FlowManager biometricManager;
    public final BiometricTracker dalvaRaBiometricsTracker;
    public final RootCoordinator rootCoordinator;
    public final NbaCtaUseCase nbaCtaUseCase;
    /**
     * Null until the first create() call. It is public and non-final, so code outside this class
     * can read or replace the instance that create() hands out.
     */
    public MainViewModel dashboardViewModel;
    public final DetectorStore detectorRepository;

    @Inject
    public DashboardViewModelFactory(@NonNull DashboardStore windManager,
                                     @NonNull AndroidManager androidManager, @NonNull RootCoordinator rootCoordinator,
                                     @NonNull AnalyticsHandler analyticsManager, @NonNull FlowManager biometricManager,
                                     @NonNull BiometricTracker dalvaRaBiometricsTracker, @NonNull DetectorStore detectorRepository,
                                     @NonNull NbaCtaUseCase nbaCtaUseCase) {
        this.windManager = windManager;
        this.androidManager = androidManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        this.biometricManager = biometricManager;
        this.dalvaRaBiometricsTracker = dalvaRaBiometricsTracker;
        this.detectorRepository = detectorRepository;
        this.nbaCtaUseCase = nbaCtaUseCase;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes when modelClass is MainViewModel or one of its supertypes, such as
        // ViewModel.class. A subclass of MainViewModel, or an unrelated class, throws
        // IllegalStateException.
        if (!modelClass.isAssignableFrom(MainViewModel.class)) {
            throw new IllegalStateException("modelClass is not assignable from");
        }

        // the view model is created once and shared by every caller of this factory
        if (dashboardViewModel == null) {
            dashboardViewModel = new MainViewModel(windManager, androidManager,
                    analyticsManager, rootCoordinator, biometricManager, dalvaRaBiometricsTracker, detectorRepository, nbaCtaUseCase);
        }
        // This unchecked cast holds because the check above guarantees that T is MainViewModel or
        // a supertype of it.
        return (T) dashboardViewModel;
    }

}

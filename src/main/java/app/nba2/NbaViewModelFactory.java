/*
 * Hands out three view model types, building each on first request and caching it in a field, so
 * every caller using one factory gets the same instance per type. Dagger creates it through its
 * @Inject constructor with seven dependencies. Each type takes a different subset.
 * DashboardViewModel gets the store, analytics, coordinator, detector store and both use cases.
 * ElmeLinViewModel gets the store, androidManager, analytics and coordinator. CyviVoViewModel gets
 * the store, analytics and coordinator. Types are matched in a fixed order with isAssignableFrom,
 * and any other class raises IllegalStateException.
 */
package app.nba2;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.topup2.ElmeLinViewModel;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.nba3.NbaActionInjector;
import app.nba3.NbaCtaUseCase;

import analytics2.AnalyticsHandler;

import dashboard.DashboardViewModel;
import dashboard.CyviVoViewModel;

import detector.DetectorStore;

import javax.inject.Inject;

public class NbaViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Cached instances, null until first requested; once set they are reused and never rebuilt,
     * even if the dependency fields below are reassigned.
     */
    public DashboardViewModel nbaReportingViewModel;
    public ElmeLinViewModel firstViewModel;
    public CyviVoViewModel nbaCtaViewModel;
    /**
     * Public and non-final, and read only at creation time, so a new value affects only view
     * models not yet built.
     */
    public DashboardStore windManager;
    public RootCoordinator rootCoordinator;
    public AnalyticsHandler analyticsManager;
    public AndroidManager androidManager;
    public DetectorStore detectorRepository;
    public NbaActionInjector nbaReportingUseCase;
    public NbaCtaUseCase nbaCtaUseCase;

    @Inject
    public NbaViewModelFactory(@NonNull final DashboardStore windManager, @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator rootCoordinator, @NonNull final AndroidManager androidManager, @NonNull final DetectorStore detectorRepository, @NonNull final NbaActionInjector nbaReportingUseCase, @NonNull final NbaCtaUseCase nbaCtaUseCase) {
        this.windManager = windManager;
        this.analyticsManager = analyticsManager;
        this.rootCoordinator = rootCoordinator;
        this.androidManager = androidManager;
        this.detectorRepository = detectorRepository;
        this.nbaReportingUseCase = nbaReportingUseCase;
        this.nbaCtaUseCase = nbaCtaUseCase;
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Checked first, so a request for any supertype of DashboardViewModel lands here before
        // the later types are tried.
        if (modelClass.isAssignableFrom(DashboardViewModel.class)) {
            if (nbaReportingViewModel == null) {
                // The only type built with the detector store and both use cases.
                nbaReportingViewModel = new DashboardViewModel(windManager, analyticsManager, rootCoordinator, detectorRepository, nbaReportingUseCase, nbaCtaUseCase);
            }
            return (T) nbaReportingViewModel;
        } else if (modelClass.isAssignableFrom(ElmeLinViewModel.class)) {
            if (firstViewModel == null) {
                // The only type that receives androidManager.
                firstViewModel = new ElmeLinViewModel(windManager, androidManager, analyticsManager, rootCoordinator);
            }
            return (T) firstViewModel;
        } else if (modelClass.isAssignableFrom(CyviVoViewModel.class)) {
            if (nbaCtaViewModel == null) {
                nbaCtaViewModel = new CyviVoViewModel(windManager, analyticsManager, rootCoordinator);
            }
            // Unchecked cast; the branch test guarantees CyviVoViewModel is assignable to T.
            return (T) nbaCtaViewModel;
        } else {
            // Reached for any class that none of the three types can be assigned to.
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}

/*
 * ViewModelProvider.Factory that builds only CtaViewModel from five injected collaborators and
 * hands back the same instance for every later request made through this factory object. Asking
 * for any other class throws an IllegalStateException.
 */
package viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import app.dashboard.state.DashboardStore;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.nba3.NbaActionInjector;
import app.nba3.NbaCtaUseCase;
import offer.cta.CtaViewModel;

public class ViewModelFactory implements ViewModelProvider.Factory {

    public final DashboardStore windManager;
    public final RootCoordinator rootCoordinator;
    public final AnalyticsHandler analyticsManager;
    public final NbaActionInjector nbaReportingUseCase;
    public final NbaCtaUseCase nbaCtaUseCase;

    /**
     * Cached instance made on the first matching create call; it stays null until then.
     */
    public CtaViewModel viewModel;

    @Inject
    public ViewModelFactory(@NonNull final DashboardStore windManager,
                            @NonNull final AnalyticsHandler analyticsManager,
                            @NonNull final RootCoordinator rootCoordinator,
                            @NonNull final NbaActionInjector nbaReportingUseCase,
                            @NonNull final NbaCtaUseCase nbaCtaUseCase) {
        this.windManager = windManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        this.nbaReportingUseCase = nbaReportingUseCase;
        this.nbaCtaUseCase = nbaCtaUseCase;
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts CtaViewModel and any of its supertypes, so requesting a
        // supertype also returns the cached CtaViewModel.
        if (modelClass.isAssignableFrom(CtaViewModel.class)) {
            // Because creation is lazy, every owner that asks this factory object gets the same
            // CtaViewModel, not one per ViewModelStore.
            if (viewModel == null) {
                viewModel = new CtaViewModel(windManager, analyticsManager, rootCoordinator, nbaReportingUseCase, nbaCtaUseCase);
            }
            return (T) viewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}

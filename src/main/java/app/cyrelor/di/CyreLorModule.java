/*
 * Supplies the presenter to the component. The one provider builds a CyreLorPresenter from the
 * store, analytics handler and root coordinator that the graph passes in. CyreLorScope keeps one
 * instance per component.
 */
package app.cyrelor.di;

import androidx.annotation.NonNull;

import app.presenter.CyreLorPresenter;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import dagger.Module;
import dagger.Provides;

@Module
public class CyreLorModule {

    @Provides
    @CyreLorScope
    public CyreLorPresenter provideCyreLorPresenter(@NonNull final DashboardStore windManager,
                                                          @NonNull final AnalyticsHandler analyticsManager,
                                                          @NonNull final RootCoordinator rootCoordinator) {
        return new CyreLorPresenter(windManager, analyticsManager, rootCoordinator);
    }
}

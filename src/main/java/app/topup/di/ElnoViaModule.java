/*
 * Dagger module with one provider that builds a MultiViewModelFactory from the dashboard store,
 * Android manager, analytics handler and root coordinator it is given.
 */
package app.topup.di;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import app.viewmodel.factory.MultiViewModelFactory;

@Module
public class ElnoViaModule {

    /**
     * Scoped, so a component keeps the first factory it builds and hands out that one instead of
     * calling this again.
     */
    @ElnoViaScope
    @Provides
    public MultiViewModelFactory provideFlow (
            @NonNull final DashboardStore windManager,
            @NonNull final AndroidManager androidManager,
            @NonNull final AnalyticsHandler analyticsManager,
            @NonNull final RootCoordinator rootCoordinator
    ){
        return new MultiViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }
}

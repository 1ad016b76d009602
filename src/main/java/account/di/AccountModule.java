/*
 * Supplies the LandingViewModelFactory binding for the account component, building it from four
 * objects the graph already provides. Because the provider method carries @FlowScope, one factory
 * instance is kept per component and handed to every fragment that requests it.
 */
package account.di;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import app.landing.viewmodel.LandingViewModelFactory;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

@Module
public class AccountModule {

    @FlowScope
    @Provides
    public LandingViewModelFactory provideAccountPresenter(@NonNull final DashboardStore windManager,
                                                           @NonNull final AndroidManager androidManager,
                                                           @NonNull final AnalyticsHandler analyticsManager,
                                                           @NonNull final RootCoordinator rootCoordinator) {
        return new LandingViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }
}

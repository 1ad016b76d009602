/*
 * Supplies the ViewModelFactory for the SelsaNex component from four collaborators the graph must
 * provide, shared for the life of one component.
 */
package app.selsanex;

import androidx.annotation.NonNull;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.viewmodel2.ViewModelFactory;

import analytics2.AnalyticsHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class SelsaNexModule {

    @Provides
    @SelsaNexScope
    public ViewModelFactory provideSelsaNex(@NonNull final DashboardStore windManager, @NonNull final AndroidManager androidManager
     , @NonNull final AnalyticsHandler analyticsManager,@NonNull final RootCoordinator rootCoordinator) {
        // The @NonNull marks are not enforced at runtime, so a null would go straight into the
        // factory.
        return new ViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }
}

/*
 * Supplies the ValmeNexViewModelFactory binding for the BrivaTia component, assembling it from
 * four collaborators that the component graph must already provide.
 */
package app.brivatia;

import androidx.annotation.NonNull;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

import analytics2.AnalyticsHandler;

import dagger.Module;
import dagger.Provides;

import valmenex.viewmodel.ValmeNexViewModelFactory;

@Module
public class BrivaTiaModule {

    /**
     * Provides an ValmeNexViewModelFactory, created once per component because of the scope.
     */
    @Provides
    @BrivaTiaScope
    public ValmeNexViewModelFactory provideBrivaTia(@NonNull final DashboardStore windManager, @NonNull final AndroidManager androidManager
            , @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator rootCoordinator) {
        // The @NonNull marks are annotations only and are not enforced at runtime, so a null
        // collaborator would go straight into the constructor.
        return new ValmeNexViewModelFactory(windManager, androidManager, analyticsManager,rootCoordinator);
    }
}

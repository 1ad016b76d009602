/*
 * Dagger module that supplies the about flow's view model factory, built from the wind, Android
 * and analytics managers plus the root coordinator.
 */
package it.wind.valvoNix.flows.settings.aboutflow.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.aboutflow.viewmodel.factory.AboutViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

@Module
public class AboutModule {
    /**
     * The flow scope makes the component create this factory once and give the same instance to
     * every injection.
     */
    @Provides
    @AboutFlowScope
    AboutViewModelFactory provideAboutViewModelFactory(@NonNull WindManager windManager,
                                                      @NonNull AndroidManager androidManager,
                                                      @NonNull AnalyticsManager analyticsManager,
                                                      @NonNull RootCoordinator mRootCoordinator) {
        return new AboutViewModelFactory(windManager, androidManager, analyticsManager, mRootCoordinator);
    }
}

/*
 * Supplies the NetworkQualityViewModelFactory for this flow's fragments, built from WindManager,
 * AndroidManager, AnalyticsManager and RootCoordinator taken from the graph.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.factory.NetworkQualityViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

@Module
public class NetworkQualityModule {

    /**
     * Because of the HelpNetworkQuality scope, one factory is built per component instance and
     * handed to every fragment that component injects. The module itself keeps no state.
     */
    @Provides
    @HelpNetworkQuality
    NetworkQualityViewModelFactory provideHelpViewModelFactory(@NonNull WindManager windManager,
                                                               @NonNull AndroidManager androidManager,
                                                               @NonNull AnalyticsManager analyticsManager,
                                                               @NonNull RootCoordinator coordinator) {
        return new NetworkQualityViewModelFactory(windManager, androidManager, analyticsManager, coordinator);
    }
}

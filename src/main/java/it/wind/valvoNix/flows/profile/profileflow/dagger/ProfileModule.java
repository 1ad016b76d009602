/*
 * Provides the profile flow's ProfileViewModelFactory, built from the manager, analytics manager
 * and root coordinator found in the graph.
 */
package it.wind.valvoNix.flows.profile.profileflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class ProfileModule {

    /**
     * The method is marked with ProfileFlowScope, so one component instance hands the same factory
     * to every fragment it injects.
     */
    @Provides
    @ProfileFlowScope
    static ProfileViewModelFactory provideProfileViewModelFactory(@NonNull ValvoNixManager windManager,
                                                                  @NonNull AnalyticsManager analyticsManager,
                                                                  @NonNull RootCoordinator rootCoordinator) {
        return new ProfileViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }

}

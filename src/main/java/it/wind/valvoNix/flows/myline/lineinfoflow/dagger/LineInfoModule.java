/*
 * Dagger module for the line info flow. It builds the view model factory from the manager,
 * analytics and root coordinator that the component supplies.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class LineInfoModule {

    /**
     * With the flow scope, one component instance hands the same factory to every fragment it
     * injects.
     */
    @Provides
    @LineInfoFlowScope
    LineInfoViewModelFactory provideMainViewModelFactory(@NonNull ValvoNixManager valvoNixManager,
                                                         @NonNull AnalyticsManager analyticsManager,
                                                         @NonNull RootCoordinator rootCoordinator)
    {
        return new LineInfoViewModelFactory(valvoNixManager, analyticsManager, rootCoordinator);
    }
}

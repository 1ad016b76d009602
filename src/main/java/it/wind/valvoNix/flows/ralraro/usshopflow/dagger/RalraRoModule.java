package it.wind.valvoNix.flows.ralraro.usshopflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel.factory.RalraRoViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * The RalraRoModule Class.
 * This class <b>MUST</b> be annotated with
 * <ul>
 *     <li><b>@Module</b></li>
 *     <li><b>@{Flow_name}FlowScope (@RalraRoFlowScope)</b> on its provider methods</li>
 * </ul>
 * It can be provided unique parameters (with {@link Provides} annotation), that:
 * <ul>
 *     <li>Are require by the export of <em>core</em> flow.</li>
 *     <li>Can be generate a unique instance for a {@link Module}.</li>
 * </ul>
 */
@Module
public class RalraRoModule {

    /**
     * Provide show ralraro view model factory view model factory.
     *
     * @param valvoNixManager    the valvoNix manager
     * @param androidManager   the android manager
     * @param analyticsManager the analytics manager
     * @param rootCoordinator  the root coordinator
     * @return the view model factory
     */
    @Provides
    @RalraRoFlowScope
    RalraRoViewModelFactory provideRalraRoViewModelFactory(@NonNull ValvoNixManager valvoNixManager,
                                                         @NonNull AndroidManager androidManager,
                                                         @NonNull AnalyticsManager analyticsManager,
                                                         @NonNull RootCoordinator rootCoordinator) {
        // Scoped to RalraRoFlowScope, so one component instance hands out the same factory on every
        // request, and a new component gives a new one. The four dependencies are passed on
        // unchanged and must not be null.
        return new RalraRoViewModelFactory(valvoNixManager, androidManager, analyticsManager, rootCoordinator);
    }
}

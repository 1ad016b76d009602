package it.wind.valvoNix.flows.drabemex.ournetworkflow.dagger

import dagger.Module as h_2
import dagger.Provides as i_2

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.flows.drabemex.ournetworkflow.viewmodel.factory.DrabeMexViewModelFactory
import it.wind.valvoNix.managers.ValvoNixManager

@h_2
class DrabeMexModule {
    /**
     * Scoped to DrabeMexFlowScope, so the flow reuses one factory built from the graph's manager
     * and coordinator.
     */
    @DrabeMexFlowScope
    @i_2
    fun provideRalraRoViewModelFactory(windManager: ValvoNixManager,
                                      rootCoordinator: RootCoordinator): DrabeMexViewModelFactory {
        return DrabeMexViewModelFactory(windManager, rootCoordinator)
    }
}

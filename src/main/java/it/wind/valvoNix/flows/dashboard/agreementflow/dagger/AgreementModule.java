/*
 * Dagger module that supplies the agreement flow's AgreementViewModelFactory. The root
 * coordinator, analytics manager and ValvoNixManager it is built from have to be provided
 * elsewhere in the graph.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory.AgreementViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class AgreementModule {
  /**
   * Scoped to AgreementFlowScope, so one component hands the same factory to all its injection
   * targets. The constructor takes the arguments in reverse order from the method's parameters.
   */
  @Provides
  @AgreementFlowScope
  AgreementViewModelFactory provideAgreementViewModelFactory(
      @NonNull RootCoordinator rootCoordinator,
      @NonNull AnalyticsManager analyticsManager,
      @NonNull ValvoNixManager valvoNixManager) {
    return new AgreementViewModelFactory(valvoNixManager, analyticsManager, rootCoordinator);
  }
}

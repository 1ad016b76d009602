/*
 * Dagger module with one provider. It builds the flow's TopUp3ViewModelFactory from four managers
 * the graph supplies, and its scope annotation makes the component reuse that instance for every
 * screen it injects.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class TopUp3Module {

  @Provides
  @TopUp3FlowScope
  TopUp3ViewModelFactory provideTopUp3ViewModelFactory(
      @NonNull ValvoNixManager valvoNixManager, @NonNull AndroidManager androidManager,
      @NonNull AnalyticsManager analyticsManager,
      @NonNull RootCoordinator rootCoordinator) {

    // A new factory is constructed on every call; reuse comes from the component's scope caching.
    return new TopUp3ViewModelFactory(valvoNixManager, androidManager, analyticsManager,
        rootCoordinator);
  }
}

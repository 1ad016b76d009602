/*
 * A Dagger factory that produces a DrabeMexViewModelFactory from a held WindViewModule and two
 * providers. Each get call fetches a fresh DashboardStore and RootCoordinator and passes them to
 * provideWindViewModel through the static provideDrabeMexService. No result is stored here, so
 * every call asks the module again.
 */
package app.module2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import drabemex.factory.DrabeMexViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.drabemex.ournetworkflow.dagger.DrabeMexFlowScope")
public final class DrabeMexServiceFactory implements Factory<DrabeMexViewModelFactory> {
  public final WindViewModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public DrabeMexServiceFactory(WindViewModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public DrabeMexViewModelFactory get() {
    // Delegating to the static method gives get and direct static callers the same null check.
    return provideDrabeMexService(module, windManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static DrabeMexServiceFactory create(WindViewModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new DrabeMexServiceFactory(module, windManagerProvider, rootCoordinatorProvider);
  }

  public static DrabeMexViewModelFactory provideDrabeMexService(WindViewModule instance,
      DashboardStore windManager, RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws when provideWindViewModel returns null, so a null never
    // leaves this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideWindViewModel(windManager, rootCoordinator));
  }
}

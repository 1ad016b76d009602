/*
 * Dagger factory for the RootCoordinator binding. It keeps MainModule and four providers matching
 * provideRootCoordinator's parameters, resolves them on each get() and passes them in. It fails
 * with NullPointerException if the module returns null. The static proxy takes already-built
 * values instead of providers.
 */
package app.main.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.base.ContentController;
import navigation.EmptyNavigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.dashboard.state.DashboardStore;
import app.shop.OffersPwaUrlFactory;

@ScopeMetadata("it.wind.dalvara.flows.main.dagger.MainScope")
@QualifierMetadata
@DaggerGenerated
public final class RootCoordinatorFactory
  implements Factory<RootCoordinator>
{
  public final MainModule module;
  /**
   * Providers are held unresolved; none is called until get().
   */
  public final Provider<EmptyNavigator> navigatorProvider;
  public final Provider<DashboardStore> managerProvider;
  public final Provider<ContentController> navigationCallbackProvider;
  public final Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider;
  
  public RootCoordinatorFactory(MainModule module, Provider<EmptyNavigator> navigatorProvider, Provider<DashboardStore> managerProvider, Provider<ContentController> navigationCallbackProvider, Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.managerProvider = managerProvider;
    this.navigationCallbackProvider = navigationCallbackProvider;
    this.offersPwaUrlFactoryProvider = offersPwaUrlFactoryProvider;
  }
  
  public static RootCoordinatorFactory create(MainModule module, Provider<EmptyNavigator> navigatorProvider, Provider<DashboardStore> managerProvider, Provider<ContentController> navigationCallbackProvider, Provider<OffersPwaUrlFactory> offersPwaUrlFactoryProvider)
  {
    return new RootCoordinatorFactory(module, navigatorProvider, managerProvider, navigationCallbackProvider, offersPwaUrlFactoryProvider);
  }
  
  /**
   * Calls the module with the four values as given, so building them is up to the caller.
   */
  public static RootCoordinator proxyProvideRootCoordinator(MainModule instance, EmptyNavigator navigator, DashboardStore manager, ContentController navigationCallback, OffersPwaUrlFactory offersPwaUrlFactory)
  {
    return Preconditions.checkNotNullFromProvides(instance.provideRootCoordinator(navigator, manager, navigationCallback, offersPwaUrlFactory));
  }
  
  @Override
  public RootCoordinator get() {
    // All four providers run in argument order, navigator first, before the module method starts.
    // A failure while building any of them stops the call before the coordinator is looked up.
    return Preconditions.checkNotNullFromProvides(module.provideRootCoordinator(navigatorProvider.get(), managerProvider.get(), navigationCallbackProvider.get(), offersPwaUrlFactoryProvider.get()));
  }
}

/*
 * Injects MainActivity's fields for Dagger. injectMembers first sets the root coordinator through
 * ArchBaseActivity's injector, then sets the MainViewModelFactory through this class's static
 * setter. Each call pulls one value from each provider, in that order.
 */
package it.wind.valvoNix.flows.main.view;

import dagger.MembersInjector;

import it.wind.valvoNix.arch.ArchBaseActivity_MembersInjector;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<RootCoordinator> mRootCoordinatorProvider;

  private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

  public MainActivity_MembersInjector(Provider<RootCoordinator> mRootCoordinatorProvider,
      Provider<MainViewModelFactory> mViewModelFactoryProvider) {
    this.mRootCoordinatorProvider = mRootCoordinatorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<RootCoordinator> mRootCoordinatorProvider,
      Provider<MainViewModelFactory> mViewModelFactoryProvider) {
    return new MainActivity_MembersInjector(mRootCoordinatorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The inherited mRootCoordinator field is set by the base class's own injector, before the
    // subclass field.
    ArchBaseActivity_MembersInjector.injectMRootCoordinator(instance, mRootCoordinatorProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(MainActivity instance,
      MainViewModelFactory mViewModelFactory) {
    // Direct field assignment, so mViewModelFactory must stay non-private in MainActivity.
    instance.mViewModelFactory = mViewModelFactory;
  }
}

/*
 * Dagger members injector that fills a SecondSplashActivity from two providers. The
 * RootCoordinator is set through ArchBaseActivity_MembersInjector, and the SplashViewModelFactory
 * is assigned directly to the activity's public field.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.view;

import dagger.MembersInjector;

import it.wind.valvoNix.arch.ArchBaseActivity_MembersInjector;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;

import javax.inject.Provider;

public final class SecondSplashActivity_MembersInjector implements MembersInjector<SecondSplashActivity> {
  private final Provider<RootCoordinator> mRootCoordinatorProvider;

  private final Provider<SplashViewModelFactory> mViewModelFactoryProvider;

  public SecondSplashActivity_MembersInjector(
      Provider<RootCoordinator> mRootCoordinatorProvider,
      Provider<SplashViewModelFactory> mViewModelFactoryProvider) {
    this.mRootCoordinatorProvider = mRootCoordinatorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SecondSplashActivity> create(
      Provider<RootCoordinator> mRootCoordinatorProvider,
      Provider<SplashViewModelFactory> mViewModelFactoryProvider) {
    return new SecondSplashActivity_MembersInjector(
        mRootCoordinatorProvider, mViewModelFactoryProvider);
  }

  /**
   * Static so that a component can set the factory field directly, without building an injector
   * instance.
   */
  public static void injectMViewModelFactory(
      SecondSplashActivity instance, SplashViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(SecondSplashActivity instance) {
    // The base-class field is injected before the activity's own. Each injectMembers call asks
    // both providers again, so the scope of each binding decides whether instances are shared.
    ArchBaseActivity_MembersInjector.injectMRootCoordinator(
        instance, mRootCoordinatorProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}

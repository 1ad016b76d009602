/*
 * Dagger members injector that fills SplashActivity's injected fields. It holds one Provider per
 * field, including the mRootCoordinator field set through ArchBaseActivity_MembersInjector.
 * injectMembers calls get() on each provider at the moment of injection, so the scope of each
 * binding decides whether instances are shared. The static inject methods assign a single field
 * and need the target fields to be reachable from this package.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.view;

import dagger.MembersInjector;

import it.wind.valvoNix.arch.ArchBaseActivity_MembersInjector;
import it.wind.valvoNix.arch.WindActivitiesLifeCycleCallback;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Supplies the field handled by ArchBaseActivity_MembersInjector, not one declared in
   * SplashActivity.
   */
  private final Provider<RootCoordinator> mRootCoordinatorProvider;

  private final Provider<SplashViewModelFactory> mViewModelFactoryProvider;

  private final Provider<WindActivitiesLifeCycleCallback>
      windActivitiesLifeCycleCallbackProvider;

  private final Provider<WindManager> windManagerProvider;

  public SplashActivity_MembersInjector(
      Provider<RootCoordinator> mRootCoordinatorProvider,
      Provider<SplashViewModelFactory> mViewModelFactoryProvider,
      Provider<WindActivitiesLifeCycleCallback> windActivitiesLifeCycleCallbackProvider,
      Provider<WindManager> windManagerProvider) {
    this.mRootCoordinatorProvider = mRootCoordinatorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.windActivitiesLifeCycleCallbackProvider = windActivitiesLifeCycleCallbackProvider;
    this.windManagerProvider = windManagerProvider;
  }

  /**
   * Static factory that simply forwards the four providers to the constructor.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<RootCoordinator> mRootCoordinatorProvider,
      Provider<SplashViewModelFactory> mViewModelFactoryProvider,
      Provider<WindActivitiesLifeCycleCallback> windActivitiesLifeCycleCallbackProvider,
      Provider<WindManager> windManagerProvider) {
    return new SplashActivity_MembersInjector(
        mRootCoordinatorProvider,
        mViewModelFactoryProvider,
        windActivitiesLifeCycleCallbackProvider,
        windManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The base-class field is set first, then the three SplashActivity fields in declaration
    // order.
    ArchBaseActivity_MembersInjector.injectMRootCoordinator(
        instance, mRootCoordinatorProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectWindActivitiesLifeCycleCallback(instance, windActivitiesLifeCycleCallbackProvider.get());
    injectWindManager(instance, windManagerProvider.get());
  }

  public static void injectMViewModelFactory(
      SplashActivity instance, SplashViewModelFactory mViewModelFactory) {
    // Plain field assignment, which is why the target field is public.
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectWindActivitiesLifeCycleCallback(
      SplashActivity instance,
      WindActivitiesLifeCycleCallback windActivitiesLifeCycleCallback) {
    instance.windActivitiesLifeCycleCallback = windActivitiesLifeCycleCallback;
  }

  public static void injectWindManager(SplashActivity instance, WindManager windManager) {
    instance.windManager = windManager;
  }
}

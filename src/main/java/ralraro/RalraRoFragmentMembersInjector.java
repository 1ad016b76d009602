package ralraro;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import app.dashboard.di.ManagerViewModelFactory;

import javax.inject.Provider;

/**
 * Sets mViewModelFactory directly, which is why the fragment field is public and not private.
 */
@e_2
@r_2
public final class RalraRoFragmentMembersInjector implements g_2<RalraRoFragment> {
  public final Provider<ManagerViewModelFactory> viewModelFactoryProvider;

  public RalraRoFragmentMembersInjector(Provider<ManagerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<RalraRoFragment> create(
      Provider<ManagerViewModelFactory> viewModelFactoryProvider) {
    return new RalraRoFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RalraRoFragment instance) {
    // Takes a value from the provider on each injection rather than storing one in the injector.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.ralraro.usshopflow.view.RalraRoFragment.mViewModelFactory")
  public static void injectViewModelFactory(
      RalraRoFragment instance, ManagerViewModelFactory viewModelFactory) {
    instance.mViewModelFactory = viewModelFactory;
  }
}

/*
 * Dagger-style members injector for RalraRoFragment. create wraps a provider, and injectMembers
 * fetches one ManagerViewModelFactory from it per call and writes it into the fragment's
 * mViewModelFactory field.
 */
package ralraro;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.dashboard.di.ManagerViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class RalraRoFragmentMembersInjector implements MembersInjector<RalraRoFragment> {
  /**
   * Queried on every injectMembers call, so each injection takes whatever instance the provider
   * returns then.
   */
  public final Provider<ManagerViewModelFactory> viewModelFactoryProvider;

  public RalraRoFragmentMembersInjector(Provider<ManagerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RalraRoFragment> create(
      Provider<ManagerViewModelFactory> viewModelFactoryProvider) {
    return new RalraRoFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RalraRoFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so the factory can be assigned without a provider, for example directly from a
   * component.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.ralraro.usshopflow.view.RalraRoFragment.mViewModelFactory")
  public static void injectViewModelFactory(
      RalraRoFragment instance, ManagerViewModelFactory viewModelFactory) {
    instance.mViewModelFactory = viewModelFactory;
  }
}

/*
 * Fills the injected mViewModelFactory field of NetworkQualityDetailsFragment. injectMembers takes
 * one value from the provider on each call and writes it straight into the public field through
 * the static injectMViewModelFactory, which can also be called directly with a ready factory.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.factory.NetworkQualityViewModelFactory;

import javax.inject.Provider;

public final class NetworkQualityDetailsFragment_MembersInjector implements MembersInjector<NetworkQualityDetailsFragment> {
  private final Provider<NetworkQualityViewModelFactory> mViewModelFactoryProvider;

  public NetworkQualityDetailsFragment_MembersInjector(
      Provider<NetworkQualityViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(NetworkQualityDetailsFragment instance) {
    // This must happen before the fragment's bindViewModel, which passes the field to
    // ViewModelProviders.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static MembersInjector<NetworkQualityDetailsFragment> create(
      Provider<NetworkQualityViewModelFactory> mViewModelFactoryProvider) {
    return new NetworkQualityDetailsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(NetworkQualityDetailsFragment instance,
      NetworkQualityViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

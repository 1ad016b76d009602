/*
 * Dagger members injector that sets AbroadProviderFragment's public view model factory field from
 * a provider. Every call to injectMembers asks the provider for a value and passes it to the
 * static injectMViewModelFactory. That method writes the field directly, so it can also be used
 * without an injector instance.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;

import javax.inject.Provider;

public final class AbroadProviderFragment_MembersInjector implements MembersInjector<AbroadProviderFragment> {
  private final Provider<AbroadViewModelFactory> mViewModelFactoryProvider;

  public AbroadProviderFragment_MembersInjector(
      Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AbroadProviderFragment> create(
      Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
    return new AbroadProviderFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbroadProviderFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(AbroadProviderFragment instance,
      AbroadViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

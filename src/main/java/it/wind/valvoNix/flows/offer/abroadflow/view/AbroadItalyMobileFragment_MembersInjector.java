/*
 * Injects AbroadItalyMobileFragment by writing its public mViewModelFactory field with the value
 * from the held Provider, calling get once for each injectMembers call.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;

import javax.inject.Provider;

public final class AbroadItalyMobileFragment_MembersInjector implements MembersInjector<AbroadItalyMobileFragment> {
  private final Provider<AbroadViewModelFactory> mViewModelFactoryProvider;

  public AbroadItalyMobileFragment_MembersInjector(Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AbroadItalyMobileFragment> create(
      Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
    return new AbroadItalyMobileFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbroadItalyMobileFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static, so it needs no injector instance; it assigns the field directly, so mViewModelFactory
   * must remain public and non-final.
   */
  public static void injectMViewModelFactory(AbroadItalyMobileFragment instance,
      AbroadViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

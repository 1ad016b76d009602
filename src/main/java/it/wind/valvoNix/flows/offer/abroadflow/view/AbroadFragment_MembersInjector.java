/*
 * Fills AbroadFragment's public mViewModelFactory field. injectMembers takes one factory from the
 * provider per call and passes it to the static setter, which can also be called directly with a
 * ready factory.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;

import javax.inject.Provider;

public final class AbroadFragment_MembersInjector implements MembersInjector<AbroadFragment> {
  /**
   * Queried once per injected fragment; the scoped binding decides whether fragments share the
   * factory.
   */
  private final Provider<AbroadViewModelFactory> mViewModelFactoryProvider;

  public AbroadFragment_MembersInjector(
      Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AbroadFragment> create(
      Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
    return new AbroadFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbroadFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      AbroadFragment instance, AbroadViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

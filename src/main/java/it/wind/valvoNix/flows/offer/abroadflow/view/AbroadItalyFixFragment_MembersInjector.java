/*
 * Injects AbroadItalyFixFragment by writing its public mViewModelFactory field with the value that
 * the held Provider returns, calling get once for each injectMembers call.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;

import javax.inject.Provider;

public final class AbroadItalyFixFragment_MembersInjector implements MembersInjector<AbroadItalyFixFragment> {
  private final Provider<AbroadViewModelFactory> mViewModelFactoryProvider;

  public AbroadItalyFixFragment_MembersInjector(Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AbroadItalyFixFragment> create(
      Provider<AbroadViewModelFactory> mViewModelFactoryProvider) {
    return new AbroadItalyFixFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbroadItalyFixFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; it writes the field directly,
   * which requires it to stay public and non-final.
   */
  public static void injectMViewModelFactory(AbroadItalyFixFragment instance,
      AbroadViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

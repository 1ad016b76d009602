/*
 * Dagger members injector that fills InterstitialFragment's public mViewModelFactory field.
 * injectMembers asks the provider for a factory on each call and hands it to the static
 * injectMViewModelFactory, which can also be called directly with a ready factory.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.factory.InterstitialViewModelFactory;

import javax.inject.Provider;

public final class InterstitialFragment_MembersInjector implements MembersInjector<InterstitialFragment> {
  private final Provider<InterstitialViewModelFactory> mViewModelFactoryProvider;

  public InterstitialFragment_MembersInjector(
      Provider<InterstitialViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<InterstitialFragment> create(
      Provider<InterstitialViewModelFactory> mViewModelFactoryProvider) {
    return new InterstitialFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InterstitialFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * A plain field assignment, which is why the target field is public.
   */
  public static void injectMViewModelFactory(InterstitialFragment instance,
      InterstitialViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

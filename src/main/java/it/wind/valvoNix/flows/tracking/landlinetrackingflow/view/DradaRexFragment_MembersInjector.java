/*
 * Injects the flow's view model factory into a fragment by assigning the fragment's
 * package-visible field from a provider.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel.factory.DradaRexViewModelFactory;

import javax.inject.Provider;

public final class DradaRexFragment_MembersInjector
    implements MembersInjector<DradaRexFragment> {
  private final Provider<DradaRexViewModelFactory> mViewModelFactoryProvider;

  public DradaRexFragment_MembersInjector(
      Provider<DradaRexViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<DradaRexFragment> create(
      Provider<DradaRexViewModelFactory> mViewModelFactoryProvider) {
    return new DradaRexFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DradaRexFragment instance) {
    // The provider is read on each injection, so a scoped binding gives every injected fragment
    // the same factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(DradaRexFragment instance,
      DradaRexViewModelFactory mViewModelFactory) {
    // This is a direct field write, which works only because the field is not private and lives in
    // this package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}

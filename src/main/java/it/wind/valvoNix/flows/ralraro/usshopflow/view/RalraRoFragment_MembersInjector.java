/*
 * Fills the injected mViewModelFactory field of a RalraRoFragment from a provider. injectMembers
 * reads the provider once per call and hands the value to the static injectMViewModelFactory,
 * which assigns the field directly.
 */
package it.wind.valvoNix.flows.ralraro.usshopflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel.factory.RalraRoViewModelFactory;

import javax.inject.Provider;

public final class RalraRoFragment_MembersInjector implements MembersInjector<RalraRoFragment> {
  private final Provider<RalraRoViewModelFactory> mViewModelFactoryProvider;

  public RalraRoFragment_MembersInjector(
      Provider<RalraRoViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RalraRoFragment> create(
      Provider<RalraRoViewModelFactory> mViewModelFactoryProvider) {
    return new RalraRoFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RalraRoFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RalraRoFragment instance,
      RalraRoViewModelFactory mViewModelFactory) {
    // Direct assignment works because the field is public, and it would no longer compile if the
    // field were made private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}

/*
 * Dagger members injector that fills LanguageFragment's public @Inject field mViewModelFactory
 * from a Provider; injectMembers reads the Provider once per call, so each fragment gets whatever
 * that Provider returns at that moment.
 */
package it.wind.valvoNix.flows.settings.languageflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.settings.languageflow.viewmodel.factory.LanguageViewModelFactory;

import javax.inject.Provider;

public final class LanguageFragment_MembersInjector implements MembersInjector<LanguageFragment> {
  private final Provider<LanguageViewModelFactory> mViewModelFactoryProvider;

  public LanguageFragment_MembersInjector(
      Provider<LanguageViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LanguageFragment> create(
      Provider<LanguageViewModelFactory> mViewModelFactoryProvider) {
    return new LanguageFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LanguageFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(LanguageFragment instance,
      LanguageViewModelFactory mViewModelFactory) {
    // The field is written directly, so it has to stay public and non-final.
    instance.mViewModelFactory = mViewModelFactory;
  }
}

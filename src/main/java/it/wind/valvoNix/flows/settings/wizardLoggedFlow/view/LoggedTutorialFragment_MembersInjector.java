/*
 * Injects LoggedTutorialFragment's public mViewModelFactory field: injectMembers takes one factory
 * from the held provider and writes it into the field through the static helper, which can also be
 * called directly with a factory already in hand.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.settings.wizardLoggedFlow.viewmodel.factory.WizardLoggedViewModelFactory;

import javax.inject.Provider;

public final class LoggedTutorialFragment_MembersInjector implements MembersInjector<LoggedTutorialFragment> {
  private final Provider<WizardLoggedViewModelFactory> mViewModelFactoryProvider;

  public LoggedTutorialFragment_MembersInjector(
      Provider<WizardLoggedViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LoggedTutorialFragment> create(
      Provider<WizardLoggedViewModelFactory> mViewModelFactoryProvider) {
    return new LoggedTutorialFragment_MembersInjector(mViewModelFactoryProvider);
  }

  /**
   * Fetches from the provider on each injection, so whether fragments share one factory depends on
   * that provider.
   */
  @Override
  public void injectMembers(LoggedTutorialFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(LoggedTutorialFragment instance,
      WizardLoggedViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

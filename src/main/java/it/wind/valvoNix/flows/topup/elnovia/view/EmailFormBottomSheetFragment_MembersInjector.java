/*
 * Supplies an EmailFormBottomSheetFragment with its TopUpViewModelFactory. The constructor and
 * create only store the Provider. Each injectMembers call then asks that provider for a factory.
 * It passes the factory to the static injectMViewModelFactory, which writes it straight into the
 * fragment's public field. No factory is fetched until injection actually runs.
 */
package it.wind.valvoNix.flows.topup.elnovia.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class EmailFormBottomSheetFragment_MembersInjector
        implements MembersInjector<EmailFormBottomSheetFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public EmailFormBottomSheetFragment_MembersInjector(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<EmailFormBottomSheetFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new EmailFormBottomSheetFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EmailFormBottomSheetFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(EmailFormBottomSheetFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

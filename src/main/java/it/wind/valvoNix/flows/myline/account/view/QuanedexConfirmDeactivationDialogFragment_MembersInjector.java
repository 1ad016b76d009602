/*
 * Dagger members injector for QuanedexConfirmDeactivationDialogFragment that sets its single
 * field, mViewModelFactory, from one provider of QuanedexViewModelFactory.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory;

import javax.inject.Provider;

public final class QuanedexConfirmDeactivationDialogFragment_MembersInjector implements MembersInjector<QuanedexConfirmDeactivationDialogFragment> {
  private final Provider<QuanedexViewModelFactory> mViewModelFactoryProvider;

  public QuanedexConfirmDeactivationDialogFragment_MembersInjector(
      Provider<QuanedexViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<QuanedexConfirmDeactivationDialogFragment> create(
      Provider<QuanedexViewModelFactory> mViewModelFactoryProvider) {
    return new QuanedexConfirmDeactivationDialogFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QuanedexConfirmDeactivationDialogFragment instance) {
    // Calls get() on the provider at each injection and passes the result to the static setter.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Writes mViewModelFactory directly, so that field must be visible from this package.
   */
  public static void injectMViewModelFactory(QuanedexConfirmDeactivationDialogFragment instance,
      QuanedexViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}

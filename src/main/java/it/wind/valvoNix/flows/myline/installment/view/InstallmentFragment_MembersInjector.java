/*
 * Field injector for InstallmentFragment: it holds a provider for the view-model factory and, on
 * injectMembers, writes one obtained value into the fragment's public mViewModelFactory field.
 */
package it.wind.valvoNix.flows.myline.installment.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.installment.viewmodel.factory.InstallmentViewModelFactory;

import javax.inject.Provider;

public final class InstallmentFragment_MembersInjector implements MembersInjector<InstallmentFragment> {
  private final Provider<InstallmentViewModelFactory> mViewModelFactoryProvider;

  public InstallmentFragment_MembersInjector(
      Provider<InstallmentViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<InstallmentFragment> create(
      Provider<InstallmentViewModelFactory> mViewModelFactoryProvider) {
    return new InstallmentFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InstallmentFragment instance) {
    // A value is pulled from the provider on each injection, so fragments share one factory only
    // when the provider itself returns the same instance.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(InstallmentFragment instance,
      InstallmentViewModelFactory mViewModelFactory) {
    // This is a direct field write, which is why mViewModelFactory must stay public and non-final.
    instance.mViewModelFactory = mViewModelFactory;
  }
}

package app.topup.ui;

import dagger.internal.e_2;
import dagger.internal.j_2;

import e4.g_2;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

/**
 * Copies one value from the provider into the sheet's viewModelFactory field each time
 * injectMembers runs.
 */
@e_2
@dagger.internal.r_2
public final class EmailFormBottomSheetFragmentMembersInjector implements g_2<EmailFormBottomSheetFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public EmailFormBottomSheetFragmentMembersInjector(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<EmailFormBottomSheetFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new EmailFormBottomSheetFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EmailFormBottomSheetFragment instance) {
    // Calls get() on every injection. Whether the same factory instance comes back depends on the
    // provider's binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @j_2("it.wind.dalvara.flows.topup.elnovia.view.EmailFormBottomSheetFragment.mViewModelFactory")
  public static void injectViewModelFactory(EmailFormBottomSheetFragment instance,
      MultiViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

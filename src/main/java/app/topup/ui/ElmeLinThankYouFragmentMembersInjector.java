package app.topup.ui;

import dagger.internal.e_2;
import dagger.internal.j_2;

import e4.g_2;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

/**
 * Copies one value from the provider into the fragment's viewModelFactory field each time
 * injectMembers runs.
 */
@e_2
@dagger.internal.r_2
public final class ElmeLinThankYouFragmentMembersInjector implements g_2<ElmeLinThankYouFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public ElmeLinThankYouFragmentMembersInjector(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<ElmeLinThankYouFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new ElmeLinThankYouFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ElmeLinThankYouFragment instance) {
    // Calls get() on every injection. Whether the same factory instance comes back depends on the
    // provider's binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @j_2("it.wind.dalvara.flows.topup.elnovia.view.ElmeLinThankYouPageFragment.mViewModelFactory")
  public static void injectViewModelFactory(ElmeLinThankYouFragment instance,
      MultiViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Sets the view model factory on ElmeLinThankYouFragment for the dependency graph: create wraps a
 * provider, and injectMembers asks that provider for a factory and writes it into the fragment's
 * public field.
 */
package app.topup.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class ElmeLinThankYouFragmentMembersInjector implements MembersInjector<ElmeLinThankYouFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public ElmeLinThankYouFragmentMembersInjector(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ElmeLinThankYouFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new ElmeLinThankYouFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ElmeLinThankYouFragment instance) {
    // Calls provider.get on each injection, so whether fragments share a factory depends on the
    // provider's binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.ElmeLinThankYouPageFragment.mViewModelFactory")
  public static void injectViewModelFactory(ElmeLinThankYouFragment instance,
      MultiViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

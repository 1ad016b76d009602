/*
 * Sets the view model factory on EmailFormBottomSheetFragment: create wraps a provider, and
 * injectMembers takes a factory from it and assigns it to the fragment's public field, which the
 * fragment reads right after its own injection call.
 */
package app.topup.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class EmailFormBottomSheetFragmentMembersInjector implements MembersInjector<EmailFormBottomSheetFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public EmailFormBottomSheetFragmentMembersInjector(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EmailFormBottomSheetFragment> create(
      Provider<MultiViewModelFactory> viewModelFactoryProvider) {
    return new EmailFormBottomSheetFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EmailFormBottomSheetFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so the field can be set directly with a given factory without going through a
   * provider.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.EmailFormBottomSheetFragment.mViewModelFactory")
  public static void injectViewModelFactory(EmailFormBottomSheetFragment instance,
      MultiViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

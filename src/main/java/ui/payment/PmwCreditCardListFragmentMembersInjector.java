/*
 * Dagger members injector that sets the fragment's viewModelFactory field from a provider.
 * injectMembers asks the provider on each call and writes the value straight into the public field
 * through the static injectViewModelFactory.
 */
package ui.payment;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.viewmodel2.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PmwCreditCardListFragmentMembersInjector implements MembersInjector<PmwCreditCardListFragment> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PmwCreditCardListFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PmwCreditCardListFragment instance) {
    // Until this runs viewModelFactory is null, and onAttachInit passes that field to
    // ViewModelProvider, so injection must come first.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<PmwCreditCardListFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PmwCreditCardListFragmentMembersInjector(viewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.helpers.wind.pmw.view.PMWCreditCardListFragment.mViewModelFactory")
  public static void injectViewModelFactory(PmwCreditCardListFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

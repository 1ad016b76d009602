package ui.payment;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import app.viewmodel2.ViewModelFactory;

import e4.MembersInjector;

import javax.inject.Provider;

@e_2
@r_2
public final class PmwCreditCardListFragmentMembersInjector implements MembersInjector<PmwCreditCardListFragment> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PmwCreditCardListFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PmwCreditCardListFragment instance) {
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

package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;

import e4.g_2;

import app.landing.viewmodel.LandingViewModelFactory;

@e_2
@dagger.internal.r_2
public final class AccountingDocumentFilterBottomSheetMembersInjector implements g_2<AccountingDocumentFilterBottomSheet> {
  public final javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public AccountingDocumentFilterBottomSheetMembersInjector(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<AccountingDocumentFilterBottomSheet> create(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    return new AccountingDocumentFilterBottomSheetMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountingDocumentFilterBottomSheet instance) {
    // Fetches the factory from the provider once per injection; onCreateDialog relies on it being
    // set before building the view model.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct write, so AccountingDocumentFilterBottomSheet must keep viewModelFactory public and
   * non-final.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.AccountingDocumentFilterBottomSheet.mViewModelFactory")
  public static void injectViewModelFactory(AccountingDocumentFilterBottomSheet instance,
      LandingViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

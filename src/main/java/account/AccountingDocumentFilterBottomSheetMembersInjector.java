/*
 * Dagger MembersInjector that fills the viewModelFactory field of
 * AccountingDocumentFilterBottomSheet from a LandingViewModelFactory provider. The sheet reads
 * this field in onCreateDialog right after it requests injection, so the field must be set by
 * then.
 */
package account;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.landing.viewmodel.LandingViewModelFactory;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class AccountingDocumentFilterBottomSheetMembersInjector implements MembersInjector<AccountingDocumentFilterBottomSheet> {
  public final javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider;

  public AccountingDocumentFilterBottomSheetMembersInjector(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AccountingDocumentFilterBottomSheet> create(
      javax.inject.Provider<LandingViewModelFactory> viewModelFactoryProvider) {
    return new AccountingDocumentFilterBottomSheetMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountingDocumentFilterBottomSheet instance) {
    // Gets a value from the provider on each call and passes the result to the static setter
    // below.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Public and static so the field can be set with a factory that has already been resolved.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.myline.account.view.AccountingDocumentFilterBottomSheet.mViewModelFactory")
  public static void injectViewModelFactory(AccountingDocumentFilterBottomSheet instance,
      LandingViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

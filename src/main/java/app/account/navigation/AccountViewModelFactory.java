/*
 * Dagger factory for AccountViewModel. get takes a navigator from the provider and builds a new
 * view model on every call, with no caching in this class. The static create and newInstance let
 * other generated code build the factory or the view model directly.
 */
package app.account.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountViewModelFactory implements Factory<AccountViewModel> {
  public final Provider<AccountNavigator> navigatorProvider;

  public AccountViewModelFactory(Provider<AccountNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AccountViewModel get() {
    return newInstance(navigatorProvider.get());
  }

  public static AccountViewModelFactory create(Provider<AccountNavigator> navigatorProvider) {
    return new AccountViewModelFactory(navigatorProvider);
  }

  public static AccountViewModel newInstance(AccountNavigator navigator) {
    return new AccountViewModel(navigator);
  }
}

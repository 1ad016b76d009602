/*
 * Acts as a flow around the injected AccountNavigator: it returns the navigator to the base flow
 * and forwards each screen request to it. showDefaultScreen goes through resetNavigation, so it
 * also drops the cached delete-account and password fragments before showing the default screen.
 */
package app.account.navigation;

import androidx.annotation.NonNull;

import flow.BaseFlow;

import navigation.Navigator2;

import javax.inject.Inject;

public class AccountViewModel extends BaseFlow {

  public AccountNavigator navigator;

  @Inject
  public AccountViewModel(@NonNull final AccountNavigator navigator) {
    this.navigator = navigator;
  }

  @NonNull
  @Override
  public Navigator2 getNavigator() {
    return navigator;
  }

  public void showAccountFlow(boolean multiAccount) {
    navigator.showAccountFragment(multiAccount);
  }

  public void showWelcomeScreen() {
    navigator.showWelcomeFragment();
  }

  public void showDefaultScreen() {
    navigator.resetNavigation();
  }
}

/*
 * Switches the main activity's container among three account fragments that are created lazily and
 * cached in fields, so repeat calls show the same instance. Both flow entry points act only inside
 * the main activity. startFlow shows the delete-account screen when the parameter's value is a
 * ProfileFlowParam, and the manage-account screen otherwise. resetNavigation clears two of the
 * cached fragments but keeps the default one, then shows the default screen again.
 */
package app.account.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.base.FlowParam;

import navigation.BaseNavigator;

import profile.ChangePswFragment;
import profile.DeleteAccountFragment;
import profile.ManageAccountFragment;

public class AccountNavigator extends BaseNavigator {

  public ChangePswFragment welcomeFragment;
  public DeleteAccountFragment accountFragment;
  public ManageAccountFragment defaultFragment;


  @Override
  public void startFlow(@NonNull FlowParam flowParam) {
    if (isInMainActivity()) {
      if ( flowParam.getValue() instanceof ProfileFlowParam ) {
        showAccountFragment( true );
      } else {
        showDefaultFragment();
      }
    }
  }

  @Override
  public void startFlowContent() {
    if (isInMainActivity() ) {
      showDefaultFragment();
    }
  }


  /**
   * The flag reaches the fragment's arguments only when the fragment is first built. While that
   * instance stays cached, a call with a different flag still shows the old instance with its
   * original flag.
   */
  public void showAccountFragment(boolean multiAccount) {
    if (accountFragment == null) {
      accountFragment = new DeleteAccountFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("multiAccount", multiAccount);
      accountFragment.setArguments(bundle);
    }
    getActivity().replaceInContainer(accountFragment);
  }

  public void resetNavigation() {
    welcomeFragment = null;
    accountFragment = null;
    startFlowContent();
  }

  public void showWelcomeFragment() {
    if (welcomeFragment == null) {
      welcomeFragment = new ChangePswFragment();
    }
    getActivity().replaceInContainer(welcomeFragment);
  }

  public void showDefaultFragment() {
    if (defaultFragment == null) {
      defaultFragment = new ManageAccountFragment();
    }
    getActivity().replaceInContainer(defaultFragment);
  }

}

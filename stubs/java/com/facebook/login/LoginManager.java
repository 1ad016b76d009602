// Stand-in for the unserved Facebook SDK (sign-in service host): starts and ends the Facebook
// sign-in. No Facebook account is available here: a sign-in request leaves the user signed out.
package com.facebook.login;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public LoginBehavior getLoginBehavior() {
        return loginBehavior;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        // no sign-in screen: the current token stays as it is
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // no sign-in screen: the current token stays as it is
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

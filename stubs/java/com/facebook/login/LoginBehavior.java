// Stand-in for the unserved Facebook SDK (sign-in service host): how the sign-in screen is shown.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    NATIVE_ONLY,
    KATANA_ONLY,
    WEB_ONLY
}

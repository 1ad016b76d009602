// Stand-in for the unserved Facebook SDK 3.x (sign-in service host): how a Session's sign-in is shown.
package com.facebook;

public enum SessionLoginBehavior {
    SUPPRESS_SSO
}

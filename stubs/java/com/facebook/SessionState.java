// Stand-in for the unserved Facebook SDK 3.x (sign-in service host): the states of a Session.
package com.facebook;

public enum SessionState {
    CREATED,
    OPENING,
    OPENED,
    CLOSED_LOGIN_FAILED,
    CLOSED
}

// Stand-in for the unserved Facebook SDK (sign-in service host): the access token of a signed-in
// Facebook account. No account is ever signed in here, so the current token stays null unless set.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /** Replaces the current token and tells every tracking AccessTokenTracker. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = currentAccessToken;
        currentAccessToken = accessToken;
        if (old == accessToken) {
            return;
        }
        List<AccessTokenTracker> trackers = new ArrayList<>(AccessTokenTracker.TRACKERS);
        for (AccessTokenTracker tracker : trackers) {
            tracker.onCurrentAccessTokenChanged(old, accessToken);
        }
    }
}

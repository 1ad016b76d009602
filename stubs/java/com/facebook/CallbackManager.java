// Stand-in for the unserved Facebook SDK (sign-in service host): receives the activity results of
// the sign-in screen. No sign-in screen is opened here, so no result is ever handled.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}

/*
 * When Firebase reports a refreshed instance ID token, logs the event and hands the current token
 * from FirebaseInstanceId to PushCampHelper.onNewToken for push registration.
 */
package it.wind.valvoNix.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;

public class FirebaseInstanceIDListenerService extends FirebaseInstanceIdService {
    private static final String LOG_TAG = "FBInstanceIDListenerService";

    @Override
    public void onTokenRefresh() {
        LoggerHelper.windLog(LOG_TAG, "onTokenRefresh()");
        PushCampHelper.onNewToken(FirebaseInstanceId.getInstance().getToken());
    }
}

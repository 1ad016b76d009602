/*
 * Receives Firebase Cloud Messaging callbacks, logs each one, and forwards it first to
 * PushCampHelper and then to the AccessPoint Firebase event handler. New tokens follow the same
 * order.
 */
package it.wind.dalvara.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;

import it.midetra.talk.eime.core.domain.AccessPoint;

import it.wind.valvoNix.helpers.debug.LoggerHelper;

import androidx.annotation.NonNull;

public class FirebaseListenerServerService extends com.google.firebase.messaging.FirebaseMessagingService {
    public static final String TAG = "FBListenerServerService";

    public FirebaseListenerServerService() {
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        LoggerHelper.windLog(TAG, "RemoteMessage = "+remoteMessage.toString());
        // PushCampHelper handles each message before the AccessPoint listener.
        PushCampHelper.onMessageReceived(remoteMessage);
        // The AccessPoint handler receives the same RemoteMessage together with the service's base
        // context.
        AccessPoint.getFirebaseEvents().onMessageReceived(remoteMessage, getBaseContext());
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        LoggerHelper.windLog(TAG, "NewToken = "+token);
        PushCampHelper.onNewToken(token);
        // Only the context reaches onTokenRefresh; the new token string itself is passed to
        // PushCampHelper alone.
        AccessPoint.getFirebaseEvents().onTokenRefresh(getBaseContext());
    }
}

package it.wind.dalvara.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ed.FirebaseHelper;

import it.midetra.talk.eime.core.domain.AccessPoint;

import yc.Log;

import androidx.annotation.NonNull;

/**
 * Firebase calls this for incoming messages and for each new registration token.
 */
public class FirebaseListenerServerService extends com.google.firebase.messaging.FirebaseMessagingService {
    public static final String TAG = "FBListenerServerService";

    public FirebaseListenerServerService() {
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.debug(TAG, "RemoteMessage = "+remoteMessage.toString());
        // FirebaseHelper handles each message before the AccessPoint listener.
        FirebaseHelper.handleRemoteMessage(remoteMessage);
        AccessPoint.getFirebaseEvents().onMessageReceived(remoteMessage, getBaseContext());
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.debug(TAG, "NewToken = "+token);
        FirebaseHelper.handleNewToken(token);
        // Only the context is passed; the listener gets no token.
        AccessPoint.getFirebaseEvents().onTokenRefresh(getBaseContext());
    }
}

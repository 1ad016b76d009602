/*
 * Receives Firebase Cloud Messaging callbacks and passes each one on. A received message or a new
 * registration token is logged, then handed to PushCampHelper, then forwarded to the events object
 * from AccessPoint together with the base context.
 */
package it.wind.valvoNix.firebase;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;

public class FirebaseListenerServerService extends FirebaseMessagingService {

    private static final String LOG_TAG = "FBListenerServerService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        LoggerHelper.windLog(LOG_TAG, "RemoteMessage = " + remoteMessage.toString());
        // PushCampHelper gets the message before the AccessPoint handler does, so these two
        // handlers see each message in this order.
        PushCampHelper.onMessageReceived(remoteMessage);

        AccessPoint.getFirebaseEvents().onMessageReceived(remoteMessage, getBaseContext());
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);

        LoggerHelper.windLog(LOG_TAG, "NewToken = " + s);

        PushCampHelper.onNewToken(s);
        AccessPoint.getFirebaseEvents().onTokenRefresh(getBaseContext());
    }
}

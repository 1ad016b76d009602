// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): hands chat pushes and token changes from the app's messaging service to the SDK.
package it.midetra.talk.eime.core.domain;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager;

public class FirebaseEvents {
    public static final String FIREBASE_TOKEN_KEY = "FIREBASE_TOKEN_KEY";

    /** The token changed: the stored one is dropped, so the next authorization registers the new one. */
    public void onTokenRefresh(Context context) {
        AccessPoint.getSettings().set(FIREBASE_TOKEN_KEY, null);
    }

    /** A push of the chat is shown as a notification of its conversation. */
    public void onMessageReceived(RemoteMessage message, Context context) {
        EIMeNotificationManager.getInstance().onPushReceived(context, message.getData());
    }
}

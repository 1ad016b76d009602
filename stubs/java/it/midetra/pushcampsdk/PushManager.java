// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): gets the device's push token and hands the pushes it receives to the inbox.
package it.midetra.pushcampsdk;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import it.midetra.pushcampsdk.domain.Inbox;
import it.midetra.pushcampsdk.domain.InboxReceiver;
import it.midetra.pushcampsdk.domain.notification.NotificationMessage;
import it.midetra.pushcampsdk.domain.storage.Storage;
import it.midetra.pushcampsdk.foundations.collections.Bundle;
import it.midetra.pushcampsdk.foundations.collections.MapBundle;

import java.util.Map;

public class PushManager {
    private Storage storage;
    private Application application;

    public void init(Storage storage, Application application) {
        this.storage = storage;
        this.application = application;
    }

    /** A new token is stored; without one, the device's current token is asked for (when messaging is set up). */
    public void onTokenRefresh(String token) {
        if (token != null) {
            storage.getSettingsEntity().add("FCM_TOKEN", token);
            return;
        }
        if (application != null && !FirebaseApp.getApps(application).isEmpty()) {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(value -> {
                if (value != null) {
                    Pushcamp.getInstance().setPushToken(value);
                }
            });
        }
    }

    public void onMessageReceived(Map<String, String> data) {
        Bundle bundle = new MapBundle();
        bundle.set("data", data);
        Inbox inbox = Pushcamp.getInstance().getInbox();
        if (inbox instanceof InboxReceiver) {
            ((InboxReceiver) inbox).onPushNotificationReceived(new NotificationMessage(bundle));
        }
    }
}

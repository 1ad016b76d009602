/*
 * Connects Firebase Cloud Messaging to the Pushcamp SDK. At startup it checks the network and Play
 * Services, turns each incoming remote message into a NotificationMessage for the inbox, and keeps
 * the Pushcamp push token in step with the Firebase instance token. init must run before any token
 * refresh, because it sets the Storage that getPushcampFirebaseToken reads. A failed token fetch
 * leaves a RETRIEVE_FCM_TOKEN_PENDING marker in the settings, so a later init with a connection
 * and Play Services retries the fetch. A successful fetch deletes that marker.
 */
package it.midetra.pushcampsdk.services.firebase;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.domain.Inbox;
import it.midetra.pushcampsdk.domain.InboxReceiver;
import it.midetra.pushcampsdk.domain.notification.NotificationMessage;
import it.midetra.pushcampsdk.domain.storage.Storage;
import it.midetra.pushcampsdk.domain.storage.entities.SettingsEntity;
import it.midetra.pushcampsdk.foundations.collections.Bundle;
import it.midetra.pushcampsdk.foundations.collections.MapBundle;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;
import it.midetra.pushcampsdk.foundations.helpers.NetworkStatusNotifier;
import it.midetra.pushcampsdk.foundations.helpers.Prefs;
import it.midetra.pushcampsdk.foundations.logging.PCLogger;

import java.io.IOException;
import java.util.HashMap;

public class FirebaseManager {

    public static final String TAG = "FirebaseManager";

    /**
     * Set by init and null before it, so a token refresh called earlier would fail at
     * storage.getSettingsEntity().
     */
    private Storage storage;

    public void init(Storage storage, Context context){
        this.storage = storage;
        if (NetworkStatusNotifier.getInstance().isConnectionAvailable() && checkPlayServices(context)) {
            SettingsEntity settingsEntity = storage.getSettingsEntity();
            // The marker only exists after an earlier getToken call threw IOException, so startup
            // fetches the token only to retry that failure.
            if(settingsEntity.exists("RETRIEVE_FCM_TOKEN_PENDING")){
                // call token refresh because we want retrieve FCM token
                onTokenRefresh();
            }
        } else {
            PCLogger.e(TAG,"No valid Google Play Services APK found.");
        }
    }

    public void onMessageReceived(RemoteMessage message){

        if(message == null){
            ErrorManager.error("RemoteMessage null");
            return;
        }
        if(message.getData() == null){
            ErrorManager.error("RemoteMessage Data null");

            return;
        }
        // Written for every message with data, before parsing, whether or not an inbox receiver
        // consumes it.
        Prefs.getPrefs().save("FORCE_LOAD_CONFIG", true);

        PCLogger.d("Firebase: onMessage received: " + message.getData().toString());
        Bundle data = new MapBundle();
        // The raw data map is nested under the key "data", which is the bundle shape passed to
        // NotificationMessage.
        data.set("data", message.getData());

        NotificationMessage pushNotification = new NotificationMessage(data);

        Inbox inbox = Pushcamp.getInstance().getInbox();
        // The instanceof test also rules out null; an inbox that is not an InboxReceiver silently
        // drops the notification.
        if (inbox != null && inbox instanceof InboxReceiver) {
            InboxReceiver receiver = (InboxReceiver)inbox;

            receiver.onPushNotificationReceived(pushNotification);
        }
    }

    private synchronized void onTokenRefresh(){
        onTokenRefresh(false);
    }

    public synchronized void onTokenRefresh(boolean force){
        // Compares against the token Pushcamp currently holds.
        onTokenRefresh(Pushcamp.getInstance().getPushToken(), force);
    }

    public synchronized void onTokenRefresh(String token){
        onTokenRefresh(token, false);
    }

    /**
     * If Firebase returns "b" while Pushcamp holds "a" or null, "b" is stored and initialization
     * runs with force. If both are "b", nothing happens, and a null fetch also does nothing.
     * Synchronization keeps concurrent refreshes from interleaving.
     */
    private synchronized void onTokenRefresh(String token, boolean force){
        // Get updated InstanceID token.
        String firebaseToken = getPushcampFirebaseToken();
        if(firebaseToken != null) {
            // Now compare it with token in pushcamp config

            if(token==null || !(firebaseToken.equals(token))){
                // Refresh token on pushcamp only if old token from config is different
                // from current token retrieved from firebase
                Pushcamp.getInstance().setPushToken(firebaseToken);
                Pushcamp.getInstance().processInitialization(force);
            }
        }
    }

    private String getPushcampFirebaseToken(){
        SettingsEntity settingsEntity = storage.getSettingsEntity();

        String token = null;
        try {
            // A blocking call with the sender id and the FCM scope. It throws IOException on
            // failure, so it must not run on the main thread.
            token = FirebaseInstanceId.getInstance().getToken(Pushcamp.getInstance().getSenderId(), FirebaseMessaging.INSTANCE_ID_SCOPE);
        }catch (IOException e){
            // The existence check keeps the marker from being added twice.
            if(!settingsEntity.exists("RETRIEVE_FCM_TOKEN_PENDING")) {
                settingsEntity.add("RETRIEVE_FCM_TOKEN_PENDING", "RETRIEVE_FCM_TOKEN_PENDING");
            }
            ErrorManager.exception(e);
            return null;
        }

        PCLogger.d(TAG, "Firebase token retrieved");

        // A successful fetch clears the retry marker, so the next init does not refetch.
        if(settingsEntity.exists("RETRIEVE_FCM_TOKEN_PENDING")) {

            settingsEntity.delete("RETRIEVE_FCM_TOKEN_PENDING");
        }
        return token;
    }

    private void sendNotification(final HashMap<String, String> data) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Joins the decimal strings of the int-truncated time and a random 0–9999. For
                // example, 1234567 and 42 give "123456742".
                String id = "" + (int) System.currentTimeMillis() + (int) (Math.random() * 10000);
                try {
                    FirebaseMessaging.getInstance().send(new RemoteMessage.Builder(Pushcamp.getInstance().getSenderId() + "@gcm.googleapis.com")
                            .setMessageId(id)
                            .setData(data)
                            .build());
                    PCLogger.i(TAG, "GCM sent message #" + id);
                } catch (Exception ex) {
                    PCLogger.e(TAG,"GCM failed to send message");
                }
                return null;
            }
        }.execute();
    }

    private boolean checkPlayServices(Context context) {
        final GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        final int result = instance.isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS returns false; only the error text depends on whether the
        // user can resolve it.
        if (result != ConnectionResult.SUCCESS) {
            if (instance.isUserResolvableError(result)) {
                ErrorManager.error("Update Play services!");
            } else {
                ErrorManager.error("Play services not supported!");
            }
            return false;
        }
        return true;
    }
}

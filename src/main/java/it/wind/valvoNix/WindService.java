/*
 * IntentService that tells every connected wearable node to start syncing one phone line.
 * MainActivity starts it with the line's msisdn under KEY_PARAM_SELECTED_LINE. onHandleIntent runs
 * on the service's worker thread, so the blocking connect and the awaits are allowed there. The
 * client is built in onCreate only when Google Play services report success, and it is
 * disconnected when the service is destroyed after its queued intents are handled.
 */
package it.wind.valvoNix;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.TimeUnit;

public class WindService extends  IntentService {


    public static final String KEY_PARAM_SELECTED_LINE = "SelectedLine";
    /**
     * Maximum wait in milliseconds for a connect when the client is not already connected.
     */
    private static final long GOOGLE_PLAY_TIMEOUT = 2000;
    private static final long NOT_VALID = -1;
    private static final String TAG_LOG = WindService.class.getSimpleName();
    private GoogleApiClient mGoogleApiClient;

    public WindService() {
        super(WindService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without Play services the client stays null, and each intent only logs an error.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            mGoogleApiClient = new GoogleApiClient.Builder( this )
                    .addApi( Wearable.API )
                    .build();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String values = intent.getStringExtra(KEY_PARAM_SELECTED_LINE);
        trySyncDataWithWearableLayer(values);
    }

    private void trySyncDataWithWearableLayer(String extra) {
        if (mGoogleApiClient != null) {
            // isConnected is tested first so a client still connected from an earlier intent is
            // reused without blocking; blockingConnect runs only otherwise.
            if (mGoogleApiClient.isConnected()
                    || mGoogleApiClient.blockingConnect(GOOGLE_PLAY_TIMEOUT, TimeUnit.MILLISECONDS).isSuccess()) {
                // The path is "startsync" plus the line number, so a null extra gives
                // "startsyncnull". The message goes to every connected node, there is no
                // payload, and each send is awaited before the intent completes.
                NodeApi.GetConnectedNodesResult nodes =
                        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                for (Node node : nodes.getNodes()) {
                    Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(),
                            "startsync" + extra, null).await();
                }

            } else {
                Log.e(TAG_LOG, "Cannot connect to GoogleApiClient.");
            }
        } else {
            Log.e(TAG_LOG, "GoogleApiClient not available.");
        }
    }
}

/*
 * Bridges this device and a paired Wear node through the Wearable Data and Message APIs. onCreate
 * builds and connects a GoogleApiClient, onConnected registers the service as a listener on it,
 * and onDestroy removes the listeners and disconnects. Incoming data items and messages from the
 * other node are written into WindSharedDB content provider tables and then forwarded to the
 * static PeerListener. A "startsync" message triggers a remote procedure call for the requested
 * line, whose outcome is sent back to the asking node as a message. Every payload travels inside
 * the message path, with the line number first, and the message body is always null.
 */
package valvonix.wind.it.windcommon;

import valvonix.wind.it.windcommon.Event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.Date;
import java.util.List;

import valvonix.wind.it.windcommon.util.ConnectionUtils;
import valvonix.wind.it.windcommon.util.Tools;
import valvonix.wind.it.windcommon.util.WearableUtil;

/**
 * Service used as bridge for Android Wear Custom Data Synchronization
 */
public class WindSyncService extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "PhoneService";
    private static final String TAG_LOG = WindSyncService.class.getSimpleName();

    private static final String WHERE_BEFORE = "updateAt < ?";

    public static final String CONFIG_START     = "config/start";
    public static final String CONFIG_STOP      = "config/stop";
    /**
     * Static, so it is shared by every instance of the service and set from outside it; each call
     * on it is null-checked and wrapped in a Throwable catch, so a listener failure never stops
     * the provider writes or the later events in the loop.
     */
    public static PeerListener mPeerListener;
    GoogleApiClient mGoogleApiClient;
    /**
     * Node that sent the latest "startsync" message; getWidgetBundlesLine copies it into a final
     * local so its asynchronous reply goes to the node that asked, even if a later message
     * overwrites this field.
     */
    private String mReplyNodeId;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "Created");

        // The connection is asynchronous; listener registration waits for onConnected instead of
        // happening here.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();

            Log.v(TAG, "GoogleApiClient created");
        }

        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
            Log.v(TAG, "Connecting to GoogleApiClient..");
        }
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "Destroyed");
        // Listeners were added through this same client in onConnected, so they are removed before
        // it disconnects.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Wearable.DataApi.removeListener(mGoogleApiClient, this);
            Wearable.MessageApi.removeListener(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
            Log.v(TAG, "GoogleApiClient disconnected");
        }
        super.onDestroy();
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);
        Log.d(TAG_LOG, "onDataChanged(" + dataEvents + ")");

        WearableUtil.getConnectedNoteAt(mGoogleApiClient, 0);

        // freezeIterable gives frozen copies, so the events stay usable after the callback's
        // buffer is released.
        final List<DataEvent> events = FreezableUtils.freezeIterable(dataEvents);

        for (DataEvent event : events) {

            switch (event.getType()) {
                case DataEvent.TYPE_CHANGED:
                    // A data item URI's host is the id of the node that put the item, so this test
                    // skips items this device wrote itself.
                    String fromNodeId = event.getDataItem().getUri().getHost();
                    String localNodeId = WearableUtil.getLocalNode(this).getId();
                    //Filter source node (Event was fired from same receiver)
                    if (fromNodeId.equals(localNodeId)) {
                        Log.d(TAG_LOG, "Skipping Event because fired from the same receiver.");
                        continue;
                    }

                    Log.d(TAG_LOG, "Event fired from on new device.");
                    // Item supplies the target URI, the rows and the favorite line used below.
                    Event.DataApi.Item item = Event.DataApi.Item.from(event.getDataItem());

                    try {
                        // Clearing the target URI first makes the bulk insert replace its contents
                        // instead of adding to them; a failed delete is ignored so the insert
                        // still runs.
                        getContentResolver().delete(item.uri(), null, null);
                    } catch (Exception e) {
                    }
                    getContentResolver().bulkInsert(item.uri(), item.values());

                    // LineSelected is cleared and then given one row, so after this step it holds
                    // only the received favorite line.
                    getContentResolver().delete(WindSharedDB.LineSelected.CONTENT_URI, null, null);

                    ContentValues values = new ContentValues();
                    values.put("lineSelected", item.favoriteLine());
                    getContentResolver().insert(WindSharedDB.LineSelected.CONTENT_URI, values);

                    if (mPeerListener != null) {
                        try {
                            mPeerListener.login(item.uri(), item.values(), item.favoriteLine());
                        } catch (Throwable e) {
                        }
                    }

                    break;
                case DataEvent.TYPE_DELETED:
                    break;
            }

        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        String fromNodeId = messageEvent.getSourceNodeId();
        String localNodeId = WearableUtil.getLocalNode(this).getId();
        //Filter source node (Event was fired from same receiver)
        if (fromNodeId.equals(localNodeId)) {
            Log.d(TAG_LOG, "Skipping Event because fired from the same receiver.");
            return;
        }

        // Branches are tested with contains, in order, so the first matching word wins; for
        // example "3331234567startsync" selects line "3331234567" after replace removes the word.
        if (messageEvent.getPath().contains("startsync")) {
            String selectLine = messageEvent.getPath().replace("startsync", "");
            mReplyNodeId = fromNodeId;

            Uri mUri = WindSharedDB.LineShared.create();
            Cursor mCursor = getContentResolver().query(mUri, null, null, null, null);
            // Columns are read by index: 0 is the line number matched against the request, then 1,
            // 2, 0, 4 and 3 go to contractCode, customerCode, numero, mercato and tipoLinea; every
            // matching row starts its own remote call.
            while (mCursor.moveToNext()) {
                if (selectLine.equals(mCursor.getString(0))) {
                    getWidgetBundlesLine(this, mCursor.getString(1), mCursor.getString(2), mCursor.getString(0), mCursor.getString(4), mCursor.getString(3));
                }
            }
            mCursor.close();
        } else if (messageEvent.getPath().contains("sync_success")) {
            // Splitting "333sync_success{...}" gives ["333", "{...}"]: the line number, then the
            // JSON response text.
            String messageData[] = messageEvent.getPath().split("sync_success");

            getContentResolver().delete(WindSharedDB.LineSelected.CONTENT_URI, null, null);

            ContentValues values = new ContentValues();
            values.put("lineSelected", messageData[0]);
            getContentResolver().insert(WindSharedDB.LineSelected.CONTENT_URI, values);

            values = new ContentValues();
            values.put("RopzLine", messageData[0]);
            values.put("jsonResponse", messageData[1]);
            // Milliseconds since the epoch, stored with the response so rows can be compared by
            // age.
            values.put("updateAt", new Date().getTime());
            Uri uri = getContentResolver().insert(WindSharedDB.RopzShared.CONTENT_URI, values);
            // A last path segment of "-1" marks an insert that added no row; the row whose
            // RopzLine equals this line is then updated with the same values, so it gets the new
            // response and timestamp.
            if (uri.getLastPathSegment().equals("-1")) {
                getContentResolver().update(WindSharedDB.RopzShared.CONTENT_URI, values, "RopzLine = ?", new String[]{messageData[0]});
            }

            if (mPeerListener != null) {
                try {
                    mPeerListener.syncSuccess(messageData[0], messageData[1]);
                } catch (Throwable e) {
                }
            }
        } else if (messageEvent.getPath().contains("sync_error")) {
            // Only the line number before the word is used; anything after it is dropped.
            String messageData[] = messageEvent.getPath().split("sync_error");
            if (mPeerListener != null) {
                try {
                    mPeerListener.syncError(messageData[0]);
                } catch (Throwable e) {
                }
            }
        } else if (messageEvent.getPath().contains("logout")) {
            // Logout empties both the selected line and the shared line table that "startsync"
            // lookups read.
            getContentResolver().delete(WindSharedDB.LineSelected.CONTENT_URI, null, null);
            getContentResolver().delete(WindSharedDB.LineShared.CONTENT_URI, null, null);
            if (mPeerListener != null) {
                try {
                    mPeerListener.logout();
                } catch (Throwable e) {
                }
            }
        } else if (messageEvent.getPath().contains("login")) {
        } else if (messageEvent.getPath().contains("language")) {
            // Reached only when none of the earlier words match; the path minus "language" is
            // passed on, so "languageen" gives "en".
            if (mPeerListener != null) {
                try {
                    mPeerListener.changeLanguage(messageEvent.getPath().replace("language", ""));
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);
        if (mPeerListener != null) {
            try {
                mPeerListener.connect();
            } catch (Throwable e) {
            }
        }
        Log.d(TAG_LOG, "onPeerConnected(peer=" + peer.getId() + "|" + peer.getDisplayName() + ")");
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);
        if (mPeerListener != null) {
            try {
                mPeerListener.disconnect();
            } catch (Throwable e) {
            }
        }
        Log.d(TAG_LOG, "onPeerDisconnected(peer=" + peer.getId() + "|" + peer.getDisplayName() + ")");
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Registration is reversed in onDestroy while the client is still connected.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        Wearable.MessageApi.addListener(mGoogleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Looks up one line's bundles through the remote procedure and reports to the node that asked.
     * Only a response whose response.status is "0" gives a "sync_success" reply; any other status,
     * a JSON parsing exception, a call failure or no network gives "sync_error". Each branch
     * reconnects the client if needed before sending.
     */
    public void getWidgetBundlesLine(final Context mContext, final String contractCode, final String customerCode, final String numero, final String mercato, final String tipoLinea) {

        final String ADAPTER_NAME = "WIDEAdapterExtended";
        final String PROCEDURE_NAME = "getWidgetBundlesLine";
        // Captured now because the callback runs later, after mReplyNodeId may have changed.
        final String replyNodeId = mReplyNodeId;

        if (ConnectionUtils.isNetworkAvailable(mContext)) {
            // Parameters are sent in the order numero, customerCode, contractCode, tipoLinea,
            // mercato, "APP", which differs from this method's own argument order; the call gets a
            // limit value of 15000.
            WorklightConnector.callRemoteMethod(mContext, ADAPTER_NAME, PROCEDURE_NAME, Tools.getLocalizedParameterArray(mContext, new String[]{numero, customerCode, contractCode, tipoLinea, mercato, "APP"}), mGoogleApiClient, new WLResponseListener() {
                @Override
                public void onSuccess(WLResponse wlResponse) {
                    try {
                        Tools.windLog("onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                        // For example, {"response":{"status":"0"}} takes the success branch, while
                        // status "1" sends "sync_error".
                        if (wlResponse.getResponseJSON().getJSONObject("response").getString("status").equals("0")) {
                            if (!mGoogleApiClient.isConnected()) {
                                mGoogleApiClient.connect();
                                Log.v(TAG, "Connecting to GoogleApiClient..");
                            }
                            // The path is the line number, the word, then the whole JSON, which
                            // the receiving side splits back into line and response as in
                            // onMessageReceived's "sync_success" branch.
                            Wearable.MessageApi.sendMessage(mGoogleApiClient, replyNodeId, numero + "sync_success" + wlResponse.getResponseJSON().toString(), null);
                        } else {
                            if (!mGoogleApiClient.isConnected()) {
                                mGoogleApiClient.connect();
                                Log.v(TAG, "Connecting to GoogleApiClient..");
                            }
                            Wearable.MessageApi.sendMessage(mGoogleApiClient, replyNodeId, numero + "sync_error", null);
                        }
                    } catch (Exception e) {
                        // An exception while reading the response, such as a missing "response"
                        // object, is answered like a failed call.
                        if (!mGoogleApiClient.isConnected()) {
                            mGoogleApiClient.connect();
                            Log.v(TAG, "Connecting to GoogleApiClient..");
                        }
                        Wearable.MessageApi.sendMessage(mGoogleApiClient, replyNodeId, numero + "sync_error", null);
                    }
                }

                @Override
                public void onFailure(WLFailResponse wlFailResponse) {
                    // A failed remote call is reported with the same "sync_error" path as a bad
                    // status.
                    if (!mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.connect();
                        Log.v(TAG, "Connecting to GoogleApiClient..");
                    }
                    Wearable.MessageApi.sendMessage(mGoogleApiClient, replyNodeId, numero + "sync_error", null);
                }
            }, 15000);
        } else {
            // Without a network no remote call is tried, and the error reply is sent at once.
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
                Log.v(TAG, "Connecting to GoogleApiClient..");
            }
            Wearable.MessageApi.sendMessage(mGoogleApiClient, replyNodeId, numero + "sync_error", null);
        }
    }

    /**
     * Callbacks this service makes on mPeerListener from its data, message and peer handlers;
     * login gets the same URI, rows and favorite line that were just written to the provider.
     */
    public interface PeerListener {
        void logout();
        void disconnect();
        void connect();
        void login(Uri uri, ContentValues[] values, String lineSelected);
        void syncSuccess(String line, String json);
        void syncError(String line);
        void stop();
        void changeLanguage(String language);
    }

}

/*
 * Mirrors account data from the phone to connected wearable devices through the Wearable APIs.
 * onHandleIntent maps the intent's action name to an Action. ADD_USER rewrites the shared lines
 * table and pushes those lines plus the selected line as one data item, LOGOUT and
 * CHANGHE_LANGUAGE send messages to every connected node, and LOGIN has no case. Each sync
 * connects the client on demand with a blocking two-second timeout, which is allowed because
 * IntentService handles requests one at a time on a worker thread.
 */
package it.wind.valvoNix;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.RemoteInput;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.TimeUnit;

import valvonix.wind.it.windcommon.Event;
import valvonix.wind.it.windcommon.WindSharedDB;
import valvonix.wind.it.windcommon.model.LineList;
import valvonix.wind.it.windcommon.model.WidgetLine;

public class WindActionService extends IntentService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG_LOG = WindActionService.class.getSimpleName();
    private static final String EXTRA_ADD_NOTE = "ADD_NOTE";
    private static final String EXTRA_WEARABLE_INPUT = "ExtraInput";
    /**
     * Null when Google Play services are unavailable, in which case each sync path only logs.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Timeout in milliseconds, as passed to blockingConnect.
     */
    private static final long GOOGLE_PLAY_TIMEOUT = 2000;

    /**
     * Set by ADD_USER and read by trySyncDataWithWearableLayer, which does nothing while this is
     * null.
     */
    private Uri uri;
    private ContentValues[] values;
    
    public WindActionService() {
        super(TAG_LOG);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Without Play services the client stays null.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient!=null) mGoogleApiClient.disconnect();
    }
    @Override
    protected void onHandleIntent(Intent intent) {

        //----- actions phone to watch----
        Action action = Action.valueOf(intent.getAction());
        // valueOf throws before any case runs if the action string is not an Action name or if the
        // action is null.
        switch (action) {
            case ADD_USER:
                LineList userLines = (LineList) intent.getSerializableExtra("lines");
                
                ContentResolver cr = getContentResolver();
                Uri uri = WindSharedDB.LineShared.create();
                // The array has one slot per line plus one for the selected line. Two lines, for
                // example, give three slots: indices 0 and 1 hold the lines and index 2 holds the
                // selection.
                ContentValues[] values = new ContentValues[userLines.getLines().size()+1];

                for (int i = 0; i < userLines.getLines().size(); i++) {
                    ContentValues cv = new ContentValues();

                    cv.put("updateAt", System.currentTimeMillis());
                    cv.put("UserContractCode", ((WidgetLine) userLines.getLines().get(i)).getContractCode());
                    cv.put("UserCustomerCode", ((WidgetLine) userLines.getLines().get(i)).getCustomerCode());
                    cv.put("UserLine", ((WidgetLine) userLines.getLines().get(i)).getMsisdn());
                    cv.put("Mercato", ((WidgetLine) userLines.getLines().get(i)).getPaymentType());
                    cv.put("LineType", ((WidgetLine) userLines.getLines().get(i)).getLineType());

                    values[i]= cv;
                }
                try {
                    // Existing rows are deleted first, so the table then holds only the lines from
                    // this intent. A provider failure is swallowed, and the wearable sync still
                    // runs.
                    cr.delete(uri, null, null);
                    cr.bulkInsert(uri, values);
                } catch (Exception e) {
                }
                // The selection row goes into the last slot after the database write, so it is
                // carried only in the wearable payload.
                ContentValues cv = new ContentValues();
                cv.put("line_selected", intent.getStringExtra("line_selected"));

                //sync preferences
                values[userLines.getLines().size()]=cv;

                // The locals shadow the fields of the same name, so "this." is needed to hand them
                // to the sync method.
                this.uri=uri;
                this.values=values;

                trySyncDataWithWearableLayer();
                break;
            case LOGOUT:
                trySyncLogOut();
                break;
            case CHANGHE_LANGUAGE:
                trySyncLanguage(intent.getStringExtra("language"));
                break;

            default:
                break;
        }
    }
    /**
     * Sends a message whose path is "language" plus the code, e.g. "languageIT", to every connected
     * node. IntentService stops once its queue is empty.
     */
    private void trySyncLanguage(String language) {
        if (mGoogleApiClient!=null) {
            if (!mGoogleApiClient.isConnected()) {
                // Blocks for up to two seconds, and nothing is sent if the connection fails.
                if (!mGoogleApiClient.blockingConnect(GOOGLE_PLAY_TIMEOUT, TimeUnit.MILLISECONDS).isSuccess()) {
                    Log.e(TAG_LOG, "Cannot connect to GoogleApiClient.");
                    return;
                }
            }
            for (Node node : Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await().getNodes()) {
                // await() blocks until the node list arrives, and with no nodes connected nothing
                // is sent. A null language produces the path "languagenull".
                Wearable.MessageApi.sendMessage(mGoogleApiClient,node.getId(),"language"+language,null);
            }
        } else {
            Log.e(TAG_LOG, "GoogleApiClient not available.");
        }
    }
    /**
     * Sends "logout" to every connected node. A null client just logs.
     */
    private void trySyncLogOut(){
        if (mGoogleApiClient!=null) {
            if (!mGoogleApiClient.isConnected()) {
                if (!mGoogleApiClient.blockingConnect(GOOGLE_PLAY_TIMEOUT, TimeUnit.MILLISECONDS).isSuccess()) {
                    Log.e(TAG_LOG, "Cannot connect to GoogleApiClient.");
                    return;
                }
            }

            for (Node node : Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await().getNodes()) {
                Wearable.MessageApi.sendMessage(mGoogleApiClient,node.getId(),"logout",null);
            }
        } else {
            Log.e(TAG_LOG, "GoogleApiClient not available.");
        }
    }
    private void trySyncDataWithWearableLayer() {
        if (uri!=null) {
            if (mGoogleApiClient!=null) {
                if (!mGoogleApiClient.isConnected()) {
                    if (!mGoogleApiClient.blockingConnect(GOOGLE_PLAY_TIMEOUT, TimeUnit.MILLISECONDS).isSuccess()) {
                        Log.e(TAG_LOG, "Cannot connect to GoogleApiClient.");
                        return;
                    }
                }
                // Event.DataApi.Builder packs the uri and rows into one put request, and the
                // result is not awaited.
                Wearable.DataApi.putDataItem(mGoogleApiClient, Event.DataApi.Builder.create(uri,values).asRequest());
            } else {
                Log.e(TAG_LOG, "GoogleApiClient not available.");
            }
        }
    }
    
    private Cursor getUserCursor(){
        // Returns every row of the shared lines table, and the caller owns the cursor.
        Cursor c = getContentResolver().query(WindSharedDB.LineShared.create(), null, null, null, null);
        return c;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private CharSequence getExtraNotes(Intent intent) {
        // Returns the text the user entered under EXTRA_ADD_NOTE. It returns null below API 20 or
        // when the intent carries no remote input results.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            Bundle bundle = RemoteInput.getResultsFromIntent(intent);
            if (bundle != null) {
                return bundle.getCharSequence(EXTRA_ADD_NOTE);
            }
        }
        return null;
    }

    public static final class RemoteInputBuilder {
        private final Context mContext;
        private final RemoteInput.Builder mBuilder;

        private RemoteInputBuilder(@NonNull Context context, @NonNull String label) {
            // Keeping the application context means the builder holds no reference to an activity.
            mContext = context.getApplicationContext();
            mBuilder = new RemoteInput.Builder(EXTRA_ADD_NOTE)
                    .setLabel(label);
        }

        public static RemoteInputBuilder create(Context context) {
            return new RemoteInputBuilder(context, context.getString(R.string.app_name));
        }

        public RemoteInputBuilder options(int options) {
            // options is a string-array resource id whose entries become the preset choices.
            mBuilder.setChoices(mContext.getResources().getStringArray(options));
            return this;
        }

        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
        public RemoteInput build() {
            return mBuilder.build();
        }

    }

    public static final class IntentBuilder {
        private final Intent mIntent;

        /**
         * addNote yields an ADD_USER intent, and the caller must add a "lines" LineList extra and
         * a "line_selected" extra. Without "lines", the handler fails at getLines.
         */
        public static IntentBuilder addNote(@NonNull Context context) {
            return new IntentBuilder(context, Action.ADD_USER);
        }
        
        /**
         * The caller must add a "language" extra, and its value becomes the suffix of the message
         * path.
         */
        public static IntentBuilder changeLanguage(@NonNull Context context) {
            return new IntentBuilder(context, Action.CHANGHE_LANGUAGE);
        }

        public static IntentBuilder logout(@NonNull Context context){
            return new IntentBuilder(context, Action.LOGOUT);
        }
        
        public static IntentBuilder login(@NonNull Context context) {
            return new IntentBuilder(context, Action.LOGIN);
        }

        private IntentBuilder(Context context, Action action) {
            mIntent = new Intent(context, WindActionService.class);
            // The enum name is used as the action string, and onHandleIntent turns it back into an
            // Action with valueOf.
            mIntent.setAction(action.name());
        }

        public IntentBuilder wearableInput() {
            mIntent.putExtra(EXTRA_WEARABLE_INPUT, true);
            return this;
        }
        public Intent build() {
            return mIntent;
        }
    }
    /**
     * Constant names double as intent action strings, so renaming one changes which intents map to
     * it.
     */
    private enum Action {
    	ADD_USER, LOGOUT, LOGIN, CHANGHE_LANGUAGE
    }

	/**
	 * Connection is handled synchronously through blockingConnect, so these callbacks add no
	 * behavior.
	 */
	@Override
	public void onConnected(Bundle bundle) {
	    
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}
}

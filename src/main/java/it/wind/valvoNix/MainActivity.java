/*
 * Lists the user's phone lines from a shared content provider, asks a connected wearable node to
 * sync the chosen line, and opens RopzActivity with the result. On create and on resume it loads
 * lines from WindSharedDB.LineShared and the saved choice from LineSelected. A single line is
 * synced at once; several lines are shown in a LineAdapter list, and tapping one starts a sync. A
 * sync first checks for a connected node on a background thread, then sets asyncStart, shows a
 * progress animation and starts WindService. WindSyncService later calls the PeerListener methods
 * here; syncSuccess and syncError only act while asyncStart is set, and all UI work is posted with
 * runOnUiThread.
 */
package it.wind.valvoNix;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import it.wind.valvoNix.adapter.LineAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import valvonix.wind.it.windcommon.WindSharedDB;
import valvonix.wind.it.windcommon.WindSyncService;
import valvonix.wind.it.windcommon.model.WidgetLine;

public class MainActivity extends Activity implements WindSyncService.PeerListener {

    /**
     * Shows the lines when there is more than one; with a single line it gets no adapter.
     */
    private ListView mWearableListView;
    /**
     * Created only when more than one line exists (in onCreate, login or ensureAdapter), so it can
     * be null while a single line is loaded; every use below is guarded by lines.size() > 1.
     */
    private LineAdapter mAdapter;
    /**
     * Lines in provider cursor order; positions passed to checkIfWearableConnected index into this
     * list, and a reload replaces the whole list.
     */
    private ArrayList<WidgetLine> lines;
    /**
     * Msisdn of the chosen line, or "" when none; matched against each line's msisdn to find its
     * list position.
     */
    private String selectedNumber;
    /**
     * Set when a sync request is sent and cleared by the first syncSuccess or syncError, or by a
     * failed node lookup, so each request is handled at most once.
     */
    private boolean asyncStart;
    /**
     * Connected in onCreate and disconnected in onDestroy; retrieveDeviceNode uses it from a
     * worker thread.
     */
    private GoogleApiClient mGoogleApiClient;

    public GoogleApiClient getmGoogleApiClient() {
        return mGoogleApiClient;
    }

    public void setmGoogleApiClient(GoogleApiClient mGoogleApiClient) {
        this.mGoogleApiClient = mGoogleApiClient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences setting = getSharedPreferences("settings",
                MODE_PRIVATE);
        // The default is the device language in upper case, so with no stored setting the test
        // below is false and the configuration is left unchanged.
        String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());

        // Example: a stored "EN" on a device whose language is "IT" differs, so resources switch
        // to Locale("EN"); this runs before setContentView so the layout is inflated with that
        // language's strings.
        if (!language.equals(Locale.getDefault().getLanguage().toUpperCase())) {
            Locale myLocale = new Locale(language);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }


        setContentView(R.layout.activity_main);
        mWearableListView = (ListView) findViewById(R.id.list);
        // connect() returns at once; retrieveDeviceNode later blocks up to 10 s waiting for the
        // connection.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        mGoogleApiClient.connect();
        lines = new ArrayList<WidgetLine>();
        Uri uri = WindSharedDB.LineShared.create();
        // Columns are read as msisdn, contract code, customer code, payment type and line type, in
        // that order.
        Cursor c = this.getApplicationContext().getContentResolver().query(uri, null, null, null, null);
        while (c.moveToNext()) {
            WidgetLine line = new WidgetLine();
            line.setMsisdn(c.getString(0));
            line.setContractCode(c.getString(1));
            line.setCustomerCode(c.getString(2));
            line.setPaymentType(c.getString(3));
            line.setLineType(c.getString(4));
            lines.add(line);
        }
        c.close();
        // The first column of the first row holds the saved msisdn; an empty table gives "".
        Uri uriLine = WindSharedDB.LineSelected.create();
        Cursor cursor = this.getApplicationContext().getContentResolver().query(uriLine, null, null, null, null);
        if (cursor.moveToNext()) {
            selectedNumber = cursor.getString(0);
        } else {
            selectedNumber = "";
        }
        cursor.close();
        // One line: sync it directly without showing the list. Several lines: show the list, then
        // once a node is found sync the saved line, or the first line if none is saved. No lines:
        // ask the user to log in.
        if (lines != null && lines.size() != 0) {
            if (lines.size() == 1) {
                checkIfWearableConnected(0);
            } else {
                mAdapter = new LineAdapter(this, lines, selectedNumber);

                mWearableListView.setAdapter(mAdapter);
                mWearableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        checkIfWearableConnected(i);
                    }
                });
                // The node lookup comes first so the automatic sync starts only when a wearable is
                // reachable; its callbacks run on the worker thread, so UI work is posted with
                // runOnUiThread.
                retrieveDeviceNode(new Callback() {

                    @Override
                    public void success(String message) {
                        Runnable run = new Runnable() {
                            @Override
                            public void run() {

                                if (TextUtils.isEmpty(selectedNumber)) {
                                    checkIfWearableConnected(0);
                                } else {
                                    // The index is counted by hand because the list is walked with
                                    // for-each; a saved msisdn that matches no line starts no
                                    // sync.
                                    int i = 0;
                                    for (WidgetLine line : lines) {
                                        if (line.getMsisdn().equals(selectedNumber)) {
                                            checkIfWearableConnected(i);
                                        }
                                        i++;
                                    }
                                }
                            }
                        };
                        runOnUiThread(run);
                    }

                    @Override
                    public void failed(final String message) {
                        Runnable run = new Runnable() {
                            @Override
                            public void run() {
                                stopAnimation();
                                sendMessageError(message);
                            }
                        };
                        runOnUiThread(run);
                    }
                });
            }
        } else {
            sendMessageError(getResources().getString(R.string.make_login));
        }
    }

    /**
     * Left empty, so a new intent delivered to a running instance changes nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Receives the synced line number and its response text, possibly off the UI thread.
     */
    @Override
    public void syncSuccess(final String numero, final String response) {
        // Results that arrive without a pending request are dropped; clearing the flag first makes
        // a second callback for the same request a no-op.
        if (asyncStart) {
            asyncStart = false;

            Runnable run1 = new Runnable() {
                @Override
                public void run() {
                    stopAnimation();
                    removeMessageError();
                }
            };
            runOnUiThread(run1);

            Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (lines != null && lines.size() > 0) {
                        selectedNumber = numero;
                        // Delete then insert keeps LineSelected at one row, which onCreate and
                        // onResume read back as the saved line.
                        getContentResolver().delete(WindSharedDB.LineSelected.CONTENT_URI, null, null);
                        ContentValues initialValues = new ContentValues();
                        initialValues.put("lineSelected", numero);
                        getContentResolver().insert(WindSharedDB.LineSelected.CONTENT_URI, initialValues);
                        // mAdapter exists only when there are several lines, so the single-line
                        // case skips it.
                        if (lines.size() > 1) {
                            mAdapter.setSelectedLine(selectedNumber);
                            mAdapter.notifyDataSetChanged();
                        }

                        Intent intent_category = new Intent(MainActivity.this, RopzActivity.class);
                        intent_category.putExtra("ROPZ", response);
                        intent_category.putExtra("NUMERO", numero);
                        intent_category.setAction(Intent.ACTION_MAIN); //use the constants from android.content.Intent
                        intent_category.addCategory(Intent.CATEGORY_HOME);
                        intent_category.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent_category);
                        // With one line there is no list to go back to, so this activity closes
                        // after RopzActivity opens.
                        if (lines.size() == 1) {
                            finish();
                        }
                    }

                }
            };
            runOnUiThread(run);
        }
    }

    /**
     * Fallback when the live sync fails: it looks for a stored response for the number and opens
     * it as syncSuccess would.
     */
    @Override
    public void syncError(final String numero) {
        if (asyncStart) {
            asyncStart = false;
            // A null or empty number only hides the progress and the error text.
            if (numero != null && !TextUtils.isEmpty(numero)) {
                Runnable run1 = new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation();
                        removeMessageError();
                    }
                };
                runOnUiThread(run1);

                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        if (lines != null && lines.size() > 0) {
                            // Rows are read as number in column 0 and stored response in column 1;
                            // the first matching row is used and the loop stops, and if no row
                            // matches nothing opens.
                            Cursor cur = getContentResolver().query(
                                    WindSharedDB.RopzShared.CONTENT_URI, null, null, null, null);
                            while (cur.moveToNext()) {

                                if (cur.getString(0).equals(numero)) {
                                    selectedNumber = numero;
                                    getContentResolver().delete(
                                            WindSharedDB.LineSelected.CONTENT_URI, null, null);
                                    ContentValues initialValues = new ContentValues();
                                    initialValues.put("lineSelected", numero);
                                    getContentResolver().insert(
                                            WindSharedDB.LineSelected.CONTENT_URI, initialValues);
                                    if (lines.size() > 1) {
                                        mAdapter.setSelectedLine(selectedNumber);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    Intent intent_category = new Intent(MainActivity.this,
                                            RopzActivity.class);
                                    intent_category.putExtra("ROPZ", cur.getString(1));
                                    intent_category.putExtra("NUMERO", numero);
                                    intent_category.setAction(Intent.ACTION_MAIN);
                                    intent_category.addCategory(Intent.CATEGORY_HOME);
                                    intent_category.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent_category);
                                    if (lines.size() == 1) {
                                        finish();
                                    }
                                    break;
                                }

                            }
                            cur.close();

                        }

                    }
                };
                runOnUiThread(run);
            } else {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation();
                        removeMessageError();
                    }
                };
                runOnUiThread(run);
            }
        }
    }

    @Override
    public void stop() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                stopAnimation();
            }
        };
        runOnUiThread(run);
    }

    @Override
    public void logout() {
        selectedNumber = "";
        Runnable run = new Runnable() {
            @Override
            public void run() {
                sendMessageError(getResources().getString(R.string.make_login));
            }
        };
        runOnUiThread(run);
    }

    @Override
    public void connect() {
        Runnable run1 = new Runnable() {
            @Override
            public void run() {
                stopAnimation();
                removeMessageError();
            }
        };
        runOnUiThread(run1);
    }

    @Override
    public void disconnect() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                sendMessageError(getResources().getString(R.string.not_peer));
            }
        };
        runOnUiThread(run);
    }

    @Override
    public void changeLanguage(String language) {
        SharedPreferences setting = getSharedPreferences("settings",
                MODE_PRIVATE);

        SharedPreferences.Editor settingEdit = setting
                .edit();

        if (TextUtils.isEmpty(language)) {
            language = "IT";
        }
        settingEdit.putString("language", language.toUpperCase());

        settingEdit.commit();
        setLocale(language.toUpperCase());


    }

    /**
     * Changes only the resource configuration; views already on screen keep their text until they
     * are reloaded.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void login(final Uri uri, final ContentValues[] values, String favoriteNumber) {
        ArrayList<WidgetLine> items = new ArrayList<WidgetLine>();
        Uri uriI = WindSharedDB.LineShared.create();
        Cursor c = this.getApplicationContext().getContentResolver().query(uriI, null, null, null, null);
        while (c.moveToNext()) {
            WidgetLine line = new WidgetLine();
            line.setMsisdn(c.getString(0));
            line.setContractCode(c.getString(1));
            line.setCustomerCode(c.getString(2));
            line.setPaymentType(c.getString(3));
            line.setLineType(c.getString(4));
            items.add(line);
        }
        c.close();
        boolean logout = true;
        for (WidgetLine i : items) {
            if (i.getMsisdn().equals(selectedNumber)) {
                logout = false;
                break;
            }
        }
        // With nothing selected, selectedNumber is "", so unless a stored line has an empty msisdn
        // this branch runs.
        if (logout) {
            selectedNumber = "";
            if (!TextUtils.isEmpty(favoriteNumber)) {
                selectedNumber = favoriteNumber;
            }
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // A failed delete is ignored so the bulk insert still runs.
                    try {
                        getContentResolver().delete(uri, null, null);
                    } catch (Exception e) {

                    }
                    getContentResolver().bulkInsert(uri, values);
                }
            };
            // runOnUiThread runs at once on the UI thread and otherwise queues in order, so in
            // both cases run1 reloads after the insert in run has finished.
            runOnUiThread(run);
            Runnable run1 = new Runnable() {
                @Override
                public void run() {
                    lines = new ArrayList<WidgetLine>();
                    Uri uri = WindSharedDB.LineShared.create();
                    Cursor cur = getApplicationContext().getContentResolver().query(uri, null, null, null, null);

                    while (cur.moveToNext()) {
                        WidgetLine line = new WidgetLine();
                        line.setMsisdn(cur.getString(0));
                        line.setContractCode(cur.getString(1));
                        line.setCustomerCode(cur.getString(2));
                        line.setPaymentType(cur.getString(3));
                        line.setLineType(cur.getString(4));
                        lines.add(line);
                    }
                    // Same branching as onCreate, except that with several lines the sync starts
                    // without waiting for a node lookup first; checkIfWearableConnected still does
                    // that lookup.
                    if (lines != null && lines.size() != 0) {
                        if (lines.size() == 1) {
                            cur.close();
                            checkIfWearableConnected(0);
                        } else {
                            cur.close();
                            mAdapter = new LineAdapter(MainActivity.this, lines, selectedNumber);

                            mWearableListView.setAdapter(mAdapter);
                            mWearableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    checkIfWearableConnected(i);
                                }
                            });
                            stopAnimation();
                            removeMessageError();
                            if (TextUtils.isEmpty(selectedNumber)) {
                                checkIfWearableConnected(0);
                            } else {

                                int i = 0;
                                for (WidgetLine line : lines) {
                                    if (line.getMsisdn().equals(selectedNumber)) {
                                        checkIfWearableConnected(i);
                                    }
                                    i++;
                                }

                            }
                        }
                    } else {
                        cur.close();
                        sendMessageError(getResources().getString(R.string.make_login));
                    }


                }
            };
            try {
                runOnUiThread(run1);
            } catch (Throwable throwable) {

            }
        }
    }

    /**
     * i is a position in lines. When a node is found it sets asyncStart, shows the progress
     * animation and starts WindService with that line's msisdn; otherwise it clears asyncStart and
     * shows the failure message.
     */
    public void checkIfWearableConnected(final int i) {
        retrieveDeviceNode(new Callback() {

            @Override
            public void success(String message) {
                // Set before the service starts so the reply through syncSuccess or syncError is
                // accepted.
                asyncStart = true;
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        startAnimation();
                    }
                };
                runOnUiThread(run);
                Intent startIntent = new Intent(MainActivity.this, WindService.class);
                // If i is outside lines, get throws and the exception is ignored, so no service is
                // started.
                try {
                    startIntent.putExtra(WindService.KEY_PARAM_SELECTED_LINE, lines.get(i).getMsisdn());
                    startService(startIntent);
                } catch (Exception e) {

                }

                if (lines.size() == 1) {
                }
            }

            @Override
            public void failed(final String message) {
                asyncStart = false;

                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation();
                        sendMessageError(message);
                    }
                };
                runOnUiThread(run);
            }
        });
    }

    @Override
    public void onResume() {
        // The listener is a static field, so WindSyncService callbacks go to the most recently
        // resumed instance.
        WindSyncService.mPeerListener = this;

        // Lines are reloaded on every resume, because login or another screen may have changed the
        // provider rows.
        lines = new ArrayList<WidgetLine>();

        Uri uri = WindSharedDB.LineShared.create();
        Cursor c = this.getApplicationContext().getContentResolver()
                .query(uri, null, null, null, null);
        while (c.moveToNext()) {
            WidgetLine line = new WidgetLine();
            line.setMsisdn(c.getString(0));
            line.setContractCode(c.getString(1));
            line.setCustomerCode(c.getString(2));
            line.setPaymentType(c.getString(3));
            line.setLineType(c.getString(4));
            lines.add(line);
        }
        c.close();
        // logout means the saved selection is not among the loaded lines, including when nothing
        // was selected yet.
        boolean logout = true;
        for (WidgetLine i : lines) {
            if (i.getMsisdn().equals(selectedNumber)) {
                logout = false;
                break;
            }
        }
        if (logout) {
            // The selection is reset; with several lines the list is refreshed and the first line
            // is synced, one line is synced directly, and with none the login prompt is shown.
            selectedNumber = "";
            if (lines.size() > 1) {
                ensureAdapter();
                mAdapter.setSelectedLine(selectedNumber);
                mAdapter.setItems(lines);
                if (TextUtils.isEmpty(selectedNumber)) {
                    checkIfWearableConnected(0);
                } else {
                    int i = 0;
                    for (WidgetLine line : lines) {
                        if (line.getMsisdn()
                                .equalsIgnoreCase(selectedNumber)) {
                            checkIfWearableConnected(i);
                        }
                        i++;
                    }
                }
            } else if (lines.size() == 1) {
                checkIfWearableConnected(0);
            } else {
                sendMessageError(getResources().getString(R.string.make_login));
            }

        } else {
            // The selection is still valid: the saved line is read again and the list is
            // refreshed, without starting a sync.
            Uri uriLine = WindSharedDB.LineSelected.create();
            Cursor cursor = this.getApplicationContext().getContentResolver()
                    .query(uriLine, null, null, null, null);
            if (cursor.moveToNext()) {
                selectedNumber = cursor.getString(0);
            } else {
                selectedNumber = "";
            }
            cursor.close();
            if (lines.size() > 1) {
                ensureAdapter();
                mAdapter.setSelectedLine(selectedNumber);
                mAdapter.setItems(lines);
                mAdapter.notifyDataSetChanged();
            } else if (lines.isEmpty()) {
                sendMessageError(getResources().getString(R.string.make_login));
            }
        }
        // Posted from the UI thread, this runs at once, before any node lookup started above can
        // post startAnimation, because that lookup finishes on another thread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                stopAnimation();
            }
        };
        runOnUiThread(run);
        super.onResume();
    }

    /**
     * Runs on a new thread because blockingConnect and await block. It waits up to 10 s (10000 ms)
     * for the connection, ignores the result, then passes the first connected node's id to
     * success. With no node connected, failed is called instead.
     */
    private void retrieveDeviceNode(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                getmGoogleApiClient().blockingConnect(10000, TimeUnit.MILLISECONDS);
                NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(getmGoogleApiClient()).await();
                List<Node> nodes = result.getNodes();
                if (nodes.size() > 0) {
                    String message = nodes.get(0).getId();
                    callback.success(message);
                } else {
                    callback.failed(getResources().getString(R.string.not_peer));
                }
            }
        }).start();
    }

    public void startAnimation() {
        // The animation background is set again on each call, then started; this must run on the
        // UI thread, and its only caller posts it with runOnUiThread.
        ImageView iv = (ImageView) findViewById(R.id.progressDialog);
        iv.setBackgroundResource(R.anim.progress_dialog_icon_drawable_animation);
        AnimationDrawable aniFrame = (AnimationDrawable) iv.getBackground();
        aniFrame.start();
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    public void stopAnimation() {
        // The null check covers an image view that has no background yet.
        ImageView iv = (ImageView) findViewById(R.id.progressDialog);
        AnimationDrawable aniFrame = (AnimationDrawable) iv.getBackground();
        if (aniFrame != null) {
            aniFrame.stop();
        }
        findViewById(R.id.progressContainer).setVisibility(View.GONE);
    }

    public void sendMessageError(String mess) {
        // Does nothing when either view is missing from the layout.
        if (findViewById(R.id.textContainer) != null && findViewById(R.id.text_error) != null) {
            findViewById(R.id.textContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.text_error).setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(R.id.text_error);
            tv.setText(mess);
        }
    }

    /**
     * Hides the container and clears the text, but leaves text_error's own visibility as it was.
     */
    public void removeMessageError() {
        if (findViewById(R.id.textContainer) != null && findViewById(R.id.text_error) != null) {
            findViewById(R.id.textContainer).setVisibility(View.GONE);
            TextView tv = (TextView) findViewById(R.id.text_error);
            tv.setText("");
        }
    }

    /**
     * Creates the adapter and its click listener only once; later calls reuse it, and callers
     * refresh it with setSelectedLine and setItems.
     */
    private void ensureAdapter() {
        if (mAdapter == null) {
            mAdapter = new LineAdapter(this, lines, selectedNumber);
            mWearableListView.setAdapter(mAdapter);
            mWearableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    checkIfWearableConnected(i);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * success gets the id of the first connected node; both methods are called on
     * retrieveDeviceNode's worker thread.
     */
    private interface Callback {
        public void success(String message);

        public void failed(String errorMessage);
    }


}

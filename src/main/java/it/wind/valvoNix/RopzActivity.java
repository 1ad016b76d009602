/*
 * Shows the account's line options, promotions and tariff plan as swipeable cards on a wearable
 * screen. The cards are built from a JSON line summary passed in the intent extra "ROPZ". initView
 * parses that summary, merges and sorts the entries, and turns each one into one or more Ropz
 * cards through configureRopz and addShapingDetails. It then hands the resulting ropzs list to a
 * RopzGridPagerAdapter. The activity registers itself as the static peer listener of
 * WindSyncService, so sync results arrive through its callbacks, which hide the loader and, on
 * success, rebuild the cards. The page-change handlers share the page and lastRow fields to keep
 * row 0 and row 1 on the same column.
 */
package it.wind.valvoNix;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.support.wearable.view.CrossfadeDrawable;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.wind.valvoNix.adapter.RopzGridPagerAdapter;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.LineSummaryInfoDetails;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.LineSummaryTariffPlan;
import it.wind.valvoNix.bean.Ropz;
import it.wind.valvoNix.bean.ShapingDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import valvonix.wind.it.windcommon.WindSharedDB;
import valvonix.wind.it.windcommon.WindSyncService;
import valvonix.wind.it.windcommon.model.WidgetLine;
import valvonix.wind.it.windcommon.util.Tools;

/**
 * Gets grid paging events from GridViewPager, Play Services connection callbacks, wearable
 * messages, and sync and account events from WindSyncService, all through this one object.
 */
public class RopzActivity extends FragmentActivity
        implements GridViewPager.OnPageChangeListener, GoogleApiClient.ConnectionCallbacks,
        MessageApi.MessageListener, WindSyncService.PeerListener {

    /**
     * Marks a metric a card does not have; the many "> NOT_VALID" checks below treat any value of
     * 0 or more as present.
     */
    private static final int NOT_VALID = -1;
    private static final int LOADER_ID_SUGGESTIONS = 23;
    private static final float NO_FADE = 0f;
    private static final float PARTIAL_FADE = .8f;
    private static final int MAX_ROWS = 1;

    private GridViewPager mViewPager;
    private CrossfadeDrawable mCrossfadeDrawable;
    private GoogleApiClient mGoogleApiClient;
    private DotsPageIndicator mPageIndicator;
    private RopzGridPagerAdapter mAdapter;
    /**
     * Phone number whose summary is shown, taken from the "NUMERO" extra; it keeps its old value
     * when a later initView finds that extra empty.
     */
    private String selectedNumber;
    /**
     * Most recently parsed summary; configureRopz and addShapingDetails read the credit balance
     * from it, so it must be set before they run.
     */
    private LineSummaryComplete jsonResponse;
    /**
     * Cards in display order, rebuilt on every initView; the page field indexes into it because
     * the adapter is built from this list.
     */
    private ArrayList<Ropz> ropzs;
    /**
     * Cards with no metric at all, collected separately so initView can append them after all the
     * other cards.
     */
    private ArrayList<Ropz> emptyRopz;
    private int mOldRow = -1;
    /**
     * Column of the card selected on row 0; onPageSelected uses it to return row 0 to that column
     * and to look up the card in ropzs.
     */
    private int page;
    /**
     * Row reported by the previous onPageSelected call, used to tell a move from row 1 back to row
     * 0.
     */
    private int lastRow;

    @Override
    public void connect() {
        // Views may only be touched on the UI thread, so each WindSyncService callback that
        // changes the loader posts its work with runOnUiThread rather than calling stopAnimation
        // directly.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                stopAnimation();
            }
        };
        runOnUiThread(runnable);
    }

    @Override
    public void stop() {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                stopAnimation();
            }
        };
        runOnUiThread(runnable);
    }

    @Override
    public void disconnect() {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                stopAnimation();
            }
        };
        runOnUiThread(runnable);
        // finish is requested at once, on the caller's thread, while the loader hide is still
        // queued on the UI thread.
        finish();

    }

    @Override
    public void changeLanguage(String language) {
        // An empty language falls back to "IT" and is upper-cased before storing; commit writes
        // synchronously, so onCreate of a later instance reads the new value.
        SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingEdit = setting.edit();
        settingEdit.putString("language", (TextUtils.isEmpty(language) ? "IT" : language).toUpperCase());
        settingEdit.commit();

        // The locale is applied to this activity's resources right away; only resources looked up
        // after this call use it.
        setLocale((TextUtils.isEmpty(language) ? "IT" : language).toUpperCase());

    }

    public void setLocale(String lang) {

        // java.util.Locale lower-cases the language code, so the upper-case value stored in
        // preferences still yields a valid locale.
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    /**
     * Hides the loader, stores the new summary in the intent extras and rebuilds the cards from
     * them on the UI thread.
     */
    @Override
    public void syncSuccess(String numero, final String lineSummary) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                stopAnimation();
                // The new summary is written back into the intent so that initView, and any later
                // initView call such as the one from onMessageReceived, reads it through the
                // "ROPZ" extra.
                getIntent().putExtra("ROPZ", lineSummary);
                initView();
            }
        };
        runOnUiThread(runnable);
    }

    @Override
    public void syncError(String numero) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                stopAnimation();
            }
        };
        runOnUiThread(runnable);
    }

    @Override
    public void logout() {
        finish();
    }

    @Override
    public void login(final Uri uri, final ContentValues[] values, final String favoriteNumber) {

        // Reads every line stored in the shared database, taking msisdn, contract code, customer
        // code, payment type and line type from columns 0 to 4 by position.
        ArrayList<WidgetLine> lines = new ArrayList<>();
        Uri lineUri = WindSharedDB.LineShared.create();
        Cursor cursor = getApplicationContext().getContentResolver().query(lineUri, null, null, null, null);
        while (cursor.moveToNext()) {
            WidgetLine line = new WidgetLine();
            line.setMsisdn(cursor.getString(0));
            line.setContractCode(cursor.getString(1));
            line.setCustomerCode(cursor.getString(2));
            line.setPaymentType(cursor.getString(3));
            line.setLineType(cursor.getString(4));
            lines.add(line);
        }
        cursor.close();
        // The activity stays open only if the selected number is still among the stored lines; a
        // null selectedNumber never matches, so it always takes the logout branch.
        boolean isLogout = true;
        for (WidgetLine line : lines) {
            if (line.getMsisdn().equals(selectedNumber)) {
                isLogout = false;
                break;
            }
        }

        if (isLogout) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // Old rows at uri are removed before the new values are inserted; a failing
                    // delete is ignored so that the bulk insert still runs.
                    try {
                        getContentResolver().delete(uri, null, null);
                    } catch (Exception e) {
                    }
                    getContentResolver().bulkInsert(uri, values);
                    // The selected-line table is reset to the favourite number only when one is
                    // supplied; otherwise it keeps its current contents.
                    if (!TextUtils.isEmpty(favoriteNumber)) {
                        getContentResolver().delete(WindSharedDB.LineSelected.CONTENT_URI, null, null);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("lineSelected", favoriteNumber);
                        getContentResolver().insert(WindSharedDB.LineSelected.CONTENT_URI, contentValues);
                    }
                }
            };
            runOnUiThread(run);
            // Closing the activity is what ends the view of a line that no longer belongs to the
            // account.
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that sync callbacks raised while the activity starts
        // already reach this instance.
        WindSyncService.mPeerListener = this;
        super.onCreate(savedInstanceState);
        SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // With no stored language the device language is used, and then the comparison below is
        // false, so the configuration is left alone.
        String language = setting.getString("language",
                Locale.getDefault().getLanguage().toUpperCase());
        if (!language.equals(Locale.getDefault().getLanguage().toUpperCase())) {
            Locale myLocale = new Locale(language);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }
        setContentView(R.layout.activity_ropz);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int windowsWidth = size.x;
        // Wider screens get extra padding around the pager: 20 px on every side for the
        // manufacturers listed here and 10/15 px elsewhere; screens under 360 px keep the layout's
        // own padding.
        if (Build.MANUFACTURER.equalsIgnoreCase("22b8")
                || Build.MANUFACTURER.equalsIgnoreCase("Motorola")) {
            if (windowsWidth >= 360)
                findViewById(R.id.container_pager).setPadding(20, 20, 20, 20);
        } else {
            if (windowsWidth >= 360)
                findViewById(R.id.container_pager).setPadding(10, 15, 10, 15);
        }
        mPageIndicator = (DotsPageIndicator) findViewById(R.id.pager_indicator);
        mViewPager = (GridViewPager) findViewById(R.id.pager);

        // The whole content view uses a crossfade drawable whose fading layer is the
        // fading_background resource.
        mCrossfadeDrawable = new CrossfadeDrawable();
        mCrossfadeDrawable.setFading(getResources().getDrawable(R.drawable.fading_background));
        findViewById(android.R.id.content).setBackground(mCrossfadeDrawable);

        // The cards are built from the launch intent before any Play Services client exists, so
        // the first display does not wait for a connection.
        initView();

        // Without Play Services mGoogleApiClient stays null; onStart and onStop check for that
        // before connecting or disconnecting.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
                == ConnectionResult.SUCCESS) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addApi(Wearable.API)
                    .build();
        }
    }

    /**
     * Rebuilds both card lists from scratch. When the summary is empty or yields no entries, the
     * existing adapter is left untouched, so the old cards stay on screen.
     */
    private void initView() {
        WindSyncService.mPeerListener = this;
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();

        ropzs = new ArrayList<Ropz>();
        emptyRopz = new ArrayList<Ropz>();
        String lineSummary = "";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ROPZ")))
            lineSummary = getIntent().getStringExtra("ROPZ");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("NUMERO")))
            selectedNumber = getIntent().getStringExtra("NUMERO");

        if (!TextUtils.isEmpty(lineSummary)) {
            // Gson maps the summary onto LineSummaryComplete; its pretty-printing setting only
            // affects serialising, not this parse.
            jsonResponse = gson.fromJson(lineSummary,
                    LineSummaryComplete.class);
            List<LineSummaryRopz> allRopz = null;
            // Options, then promotions, then the tariff plan converted by convertToRopz are merged
            // into one list. Whichever non-empty source comes first becomes the list the others
            // are appended to.
            if (jsonResponse.getLine_options() != null && jsonResponse.getLine_options().size() > 0) {
                allRopz = jsonResponse.getLine_options();
            }
            if (jsonResponse.getLine_promos() != null
                    && jsonResponse.getLine_promos().size() > 0) {
                if (allRopz != null)
                    allRopz.addAll(jsonResponse.getLine_promos());
                else
                    allRopz = jsonResponse.getLine_promos();
            }
            if (jsonResponse.getLine_tariffplan() != null) {
                if (allRopz != null)
                    allRopz.add(convertToRopz(jsonResponse.getLine_tariffplan()));
                else {
                    ArrayList<LineSummaryRopz> lineSummaryRopzs = new ArrayList<LineSummaryRopz>();
                    lineSummaryRopzs.add(convertToRopz(jsonResponse.getLine_tariffplan()));
                    allRopz = lineSummaryRopzs;
                }
            }
            if (allRopz != null) {
                // The merged list is sorted by the natural order of LineSummaryRopz, so
                // configureRopz adds cards in that order. Only entries with a classification other
                // than "NESSUNA" and a compound channel containing "WATCH" are turned into cards.
                Collections.sort(allRopz);
                for (LineSummaryRopz ropz : allRopz) {
                    // Every merged entry must have a non-null classification, since equals is
                    // called on it.
                    if (!ropz.getClassificazione().equals("NESSUNA"))
                        if (ropz.checkCompoundChannel("WATCH"))
                            configureRopz(ropz);
                }
                // Shaping cards are gathered in a separate list and sorted on their own, so they
                // come after the cards configureRopz already placed in ropzs.
                ArrayList<Ropz> tempRopz = new ArrayList<Ropz>();
                for (LineSummaryRopz ropz : allRopz) {
                    if (!ropz.getClassificazione().equals("NESSUNA")) {
                        if (ropz.checkCompoundChannel("WATCH")) {
                            addShapingDetails(ropz, tempRopz, allRopz, jsonResponse.getShaping_details());
                        }
                    }
                }
                if (tempRopz != null && tempRopz.size() > 0) {
                    Collections.sort(tempRopz);
                    ropzs.addAll(tempRopz);
                }
                // When neither pass produced a card with data, any entry whose option code
                // contains "LIS" is configured, whatever its classification or channel. Each entry
                // must then have a non-null option code.
                if (ropzs.size() == 0) {
                    for (LineSummaryRopz ropz : allRopz) {
                        if (ropz.getOption_code().contains("LIS"))
                            configureRopz(ropz);
                    }
                }
                // Cards without any metric always go last, after the data cards and the shaping
                // cards.
                if (emptyRopz != null && emptyRopz.size() > 0)
                    ropzs.addAll(emptyRopz);
                // The adapter and page listener are installed only when at least one card exists,
                // which is why the page callbacks can use mAdapter without a null check.
                if (ropzs != null && ropzs.size() > 0) {
                    mAdapter = new RopzGridPagerAdapter(RopzActivity.this, ropzs);
                    mViewPager.setAdapter(mAdapter);
                    mPageIndicator.setPager(mViewPager);
                    mViewPager.setOnPageChangeListener(RopzActivity.this);
                    mAdapter.notifyDataSetChanged();
                }
            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    /**
     * With an empty body getIntent keeps returning the intent the activity was created with, so
     * extras of a later intent are never read by initView.
     */
    @Override
    protected void onNewIntent(Intent intent) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting in onStop matches the connect in onStart, keeping the client connected
        // only while the activity is visible.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static listener is cleared only if it still points here, so a newer instance that
        // has already registered itself is not detached.
        if (WindSyncService.mPeerListener == this)
            WindSyncService.mPeerListener = null;

        getLoaderManager().destroyLoader(LOADER_ID_SUGGESTIONS);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onPageScrolled(int row, int column, float rowOffset, float columnOffset, int rowOffsetPixels, int columnOffsetPixels) {

        // On the first card of row 0 the speedometer animation starts with true only the first
        // time, while column 0 is not yet in the adapter's positions. Later scrolls pass false.
        if (column == 0 && row == 0) {
            if (mAdapter.getFragmentFromPosition(column) != null)
                mAdapter.getFragmentFromPosition(column).startSpeedometerAnimation(!(mAdapter.getPositions().contains(column)));

            mAdapter.getPositions().add(column);
        }

        // Scrolling on row 1 while a card other than the first is selected hides the first card's
        // view. Any exception from the fragment lookup is ignored so that scrolling continues.
        if (row == 1 && page != 0) {
            try {
                if (mAdapter.getFragmentFromPosition(0) != null)
                    mAdapter.getFragmentFromPosition(0).hideView();
            } catch (Exception e) {
            }


        }
        // The dots indicator is fed every scroll event so it tracks the pager position.
        mPageIndicator.onPageScrolled(row, column, rowOffset, columnOffset, rowOffsetPixels, columnOffsetPixels);

    }

    @Override
    public void onPageSelected(int row, int column) {
        // No card means no adapter, so nothing is done.
        if (ropzs.size() >= 1) {
            mPageIndicator.onPageSelected(row, column);

            // Coming back from row 1 to row 0, a jump to column page without animation is posted,
            // so row 0 reopens on the card the user left. Posting it runs the jump after this
            // callback returns instead of inside the pager's own dispatch.
            if (lastRow == 1 && row == 0) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {

                        mViewPager.setCurrentItem(0, page, false);
                        mPageIndicator.onPageSelected(0, page);


                    }
                };
                Handler handler = new Handler();
                handler.postDelayed(runnable, 1);
            }
            // On row 0, page follows the selected column unless the user has just come down from
            // row 1, where the column may not match the card. Returning to column 0 shows the
            // first card's view again.
            if (row == 0) {
                if (lastRow != 1) {
                    page = column;
                    if (page == 0 && mAdapter.getFragmentFromPosition(column) != null)
                        mAdapter.getFragmentFromPosition(0).showView();

                }
                // Cards other than the first start their speedometer when selected, with true only
                // on their first appearance. Column 0 is handled in onPageScrolled instead.
                if (mAdapter != null && mAdapter.getFragmentFromPosition(column) != null && column != 0) {

                    if (mAdapter.getFragmentFromPosition(column) != null)
                        mAdapter.getFragmentFromPosition(column).startSpeedometerAnimation(!(mAdapter.getPositions().contains(column)));

                    mAdapter.getPositions().add(column);

                }
            }


            mAdapter.setPage(page);
            // lastRow is updated only after the checks above, so on the next call it still
            // describes the previous selection.
            lastRow = row;

            // A card without a bundle has nothing on row 1. Moving down on it posts a jump back to
            // row 0 at the same column, so row 1 cannot stay open.
            if (!ropzs.get(page).haveBundle()) {
                if (row == 1) {
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {

                            mViewPager.setCurrentItem(0, page, false);
                            mPageIndicator.onPageSelected(0, page);


                        }
                    };
                    Handler handler = new Handler();
                    handler.postDelayed(runnable, 1);
                }
            }
        }
    }

    /**
     * Looks for a connected node; if one is found starts WindService to sync the selected line,
     * otherwise shows an error message
     */
    public void checkIfWearableConnected() {
        retrieveDeviceNode(new Callback() {

            @Override
            public void success(String nodeId) {
                Runnable run = new Runnable() {

                    @Override
                    public void run() {
                        startAnimation();
                    }
                };
                runOnUiThread(run);
                // WindService is started from the background thread of retrieveDeviceNode, with
                // the selected number in the "SelectedLine" extra. The node id found is not passed
                // on.
                Intent intent = new Intent(RopzActivity.this,
                        WindService.class);
                intent.putExtra("SelectedLine", selectedNumber);
                startService(intent);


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

    /**
     * Runs on a new thread because both calls block: the connection waits up to 10 seconds and the
     * node query waits for its result. The callback therefore runs off the UI thread, which is why
     * its implementations post UI work.
     */
    private void retrieveDeviceNode(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mGoogleApiClient.blockingConnect(10000, TimeUnit.MILLISECONDS);
                NodeApi.GetConnectedNodesResult result =
                        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                List<Node> nodes = result.getNodes();
                // The first connected node counts as success; with no node, failure carries the
                // not_peer string for display.
                if (nodes.size() > 0) {
                    String nodeId = nodes.get(0).getId();
                    callback.success(nodeId);

                } else {
                    callback.failed(getResources().getString(R.string.not_peer));
                }
            }
        }).start();

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        mPageIndicator.onPageScrollStateChanged(i);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Only the path is checked. initView reruns with whatever "ROPZ" extra the intent holds,
        // and the message payload is not read.
        if (messageEvent.getPath().contains("sync_success")) {
            initView();
        } else if (messageEvent.getPath().contains("sync_error")) {
        }
    }

    /**
     * Reports the outcome of retrieveDeviceNode from its worker thread, either the id of a
     * connected node or a message to show.
     */
    private interface Callback {

        public void failed(String message);

        public void success(String nodeId);

    }

    /**
     * Builds one card for an option and appends it to ropzs, or to emptyRopz when it has no
     * metric. Where it goes also depends on the option's type and shaping details, as the tail of
     * each branch shows.
     */
    private void configureRopz(LineSummaryRopz lineRopz) {

        LineSummaryInfoDetails option = lineRopz.getInfoDetails();
        if (option != null) {
            Ropz optimizeRopz = new Ropz();
            optimizeRopz.setMsisdn(selectedNumber);
            optimizeRopz.setRopzName(lineRopz.getOption_name());

            optimizeRopz.setCredit(jsonResponse.getCredit_balance_value());
            optimizeRopz.setExpirationDate(option.getExpiry());
            // Each usage string is turned into a number by Tools.minutiParser. The flag is true
            // for the voice and ITZ fields and false for SMS and data.
            double consumoMin = Tools.minutiParser(option.getConsumo_min(), true);
            double consumoSms = Tools.minutiParser(option.getConsumo_sms(), false);
            double residuoMin = Tools.minutiParser(option.getResiduo_min(), true);
            double residuoSMS = Tools.minutiParser(option.getResiduo_sms(), false);
            double consumoDati = Tools.minutiParser(option.getConsumo_dati(), false);
            double residuoDati = Tools.minutiParser(option.getResiduo_dati(), false);
            double consumoItz = Tools.minutiParser(option.getVoiceItzAccumulated(), true);
            double residuoItz = Tools.minutiParser(option.getVoiceItzResidual(), true);

            boolean itz = false;
            // ITZ voice takes precedence over normal minutes. For example, residual 40 and used 60
            // give itzValue 40 and itzTot 100, while voice stays NOT_VALID. Because itz is set,
            // data and SMS below are also left NOT_VALID.
            if (residuoItz + consumoItz > 0) {
                itz = true;
                optimizeRopz.setItzValue((int) residuoItz);
                optimizeRopz.setItzTot((int) (residuoItz + consumoItz));
                optimizeRopz.setVoiceValue(NOT_VALID);
                optimizeRopz.setVoiceTot(NOT_VALID);
            } else if (consumoMin + residuoMin > 0) {
                optimizeRopz.setItzValue(NOT_VALID);
                optimizeRopz.setItzTot(NOT_VALID);
                optimizeRopz.setVoiceValue((int) residuoMin);
                optimizeRopz.setVoiceTot((int) (consumoMin + residuoMin));
            } else {
                optimizeRopz.setItzValue(NOT_VALID);
                optimizeRopz.setItzTot(NOT_VALID);
                optimizeRopz.setVoiceValue(NOT_VALID);
                optimizeRopz.setVoiceTot(NOT_VALID);
            }
            // Data totals are used only when there is no ITZ. When the residual text contains
            // "MB", the maximum is the truncated sum in MB, so used 300 and residual 700 give
            // "1000 MB". Otherwise it is the double sum in GB, such as "3.5 GB".
            if (consumoDati + residuoDati > 0 && !itz) {
                if (option.getResiduo_dati().contains("MB")) {

                    optimizeRopz.setInternetMaxValue((int) (consumoDati + residuoDati) + " " + "MB");
                } else {
                    optimizeRopz.setInternetMaxValue(consumoDati + residuoDati + " " + "GB");
                }
                optimizeRopz.setDataValue((int) residuoDati);
                // The raw residual text is kept for display, while the data value and total are
                // truncated to int.
                optimizeRopz.setInternetValue(option.getResiduo_dati());
                optimizeRopz.setDataTot((int) (consumoDati + residuoDati));


            } else {
                optimizeRopz.setDataValue(NOT_VALID);
                optimizeRopz.setDataTot(NOT_VALID);
            }
            // SMS counts follow the same rule as data: residual and total are set only when their
            // sum is positive and there is no ITZ.
            if (consumoSms + residuoSMS > 0 && !itz) {
                optimizeRopz.setSmsValue((int) residuoSMS);
                optimizeRopz.setSmsTot((int) (consumoSms + residuoSMS));

            } else {
                optimizeRopz.setSmsValue(NOT_VALID);
                optimizeRopz.setSmsTot(NOT_VALID);
            }
            // The shaping lookup below runs only when no data figures were found above.
            if (optimizeRopz.getDataTot() != -1 || optimizeRopz.getDataValue() != -1) {

            } else {
                // split the shaping offer into codes (letters followed by digits) and look for this option
                ArrayList<String> strings = new ArrayList<String>();
                boolean isDigit = false;
                if (lineRopz.getShaping_details() != null && !TextUtils.isEmpty(lineRopz.getShaping_details().getOffertaShaping())) {
                    String tmpString = "";
                    // A new token starts at the first non-digit after a digit. For example,
                    // "ABC12DE3" splits into "ABC12" and "DE3", and the last token is added after
                    // the loop.
                    for (char c : lineRopz.getShaping_details().getOffertaShaping().toCharArray()) {
                        if (Character.isDigit(c)) {
                            isDigit = true;
                            tmpString += c;
                        } else {

                            if (!isDigit) {
                                tmpString += c;
                            } else {
                                isDigit = false;
                                strings.add(tmpString);
                                tmpString = c + "";
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(tmpString)) {
                        strings.add(tmpString);
                    }

                    // A token equal to the option code, ignoring case, turns the card into a
                    // percentage bar. The data value is perc_vol_tot out of a total of 100, and
                    // the maximum is the threshold in GB. perc_vol_tot must be an integer string,
                    // since Integer.parseInt throws otherwise.
                    for (String string : strings) {
                        if (string.equalsIgnoreCase(lineRopz.getOption_code())) {
                            String master = lineRopz.getShaping_details().getPerc_vol_tot();
                            optimizeRopz.setDataValue(Integer.parseInt(master));
                            optimizeRopz.setInternetMaxValue(byteToGbDecimal(lineRopz.getShaping_details().getCom_threshold()));
                            optimizeRopz.setDataTot(100);
                            break;
                        }
                    }

                }
            }

            // Cards with at least one metric get priority 0 and the rest get priority 3; the
            // priority is set only in this branch.
            if (optimizeRopz.getDataTot() > NOT_VALID || optimizeRopz.getDataValue() > NOT_VALID || optimizeRopz.getItzTot() > NOT_VALID ||
                    optimizeRopz.getItzValue() > NOT_VALID || optimizeRopz.getSmsTot() > NOT_VALID || optimizeRopz.getSmsValue() > NOT_VALID
                    || optimizeRopz.getVoiceTot() > NOT_VALID || optimizeRopz.getVoiceValue() > NOT_VALID) {
                optimizeRopz.setPriority(0);
            } else {
                optimizeRopz.setPriority(3);
            }
            // With shaping details, FAM and SUM_PASS options go through the family rule. A FAM
            // card is added only when it has no family offer code, and a SUM_PASS card is never
            // added here. Any other type is added even without metrics.
            if (lineRopz.getShaping_details() != null) {
                if (TextUtils.equals(lineRopz.getType(), "FAM")
                        || TextUtils.equals("SUM_PASS", lineRopz.getType())) {
                    ShapingDetails sd = lineRopz.getShaping_details();
                    if (sd != null && TextUtils.equals(lineRopz.getType(), "FAM")
                            && TextUtils.isEmpty(sd.getCod_offer_family())) {
                        ropzs.add(optimizeRopz);
                    }
                } else
                    ropzs.add(optimizeRopz);

            } else {
                // Without shaping details, a card with no metric is kept apart in emptyRopz so
                // initView can place it last.
                if (optimizeRopz.getDataTot() > NOT_VALID || optimizeRopz.getDataValue() > NOT_VALID || optimizeRopz.getItzTot() > NOT_VALID ||
                        optimizeRopz.getItzValue() > NOT_VALID || optimizeRopz.getSmsTot() > NOT_VALID || optimizeRopz.getSmsValue() > NOT_VALID
                        || optimizeRopz.getVoiceTot() > NOT_VALID || optimizeRopz.getVoiceValue() > NOT_VALID)
                    ropzs.add(optimizeRopz);
                else
                    emptyRopz.add(optimizeRopz);

            }
        } else {

            // Without info details every metric starts as NOT_VALID, so the shaping lookup below
            // always runs, and the card gets no expiry or priority from this method.
            Ropz optimizeRopz = new Ropz();
            optimizeRopz.setMsisdn(selectedNumber);
            optimizeRopz.setRopzName(lineRopz.getOption_name());
            optimizeRopz.setCredit(jsonResponse.getCredit_balance_value());
            optimizeRopz.setItzValue(NOT_VALID);
            optimizeRopz.setItzTot(NOT_VALID);
            optimizeRopz.setVoiceValue(NOT_VALID);
            optimizeRopz.setVoiceTot(NOT_VALID);
            optimizeRopz.setSmsValue(NOT_VALID);
            optimizeRopz.setSmsTot(NOT_VALID);
            optimizeRopz.setDataValue(NOT_VALID);
            optimizeRopz.setDataTot(NOT_VALID);
            if (optimizeRopz.getDataTot() != -1 || optimizeRopz.getDataValue() != -1) {

            } else {
                // split the shaping offer into codes (letters followed by digits) and look for this option
                ArrayList<String> strings = new ArrayList<String>();
                boolean isDigit = false;
                if (lineRopz.getShaping_details() != null && !TextUtils.isEmpty(lineRopz.getShaping_details().getOffertaShaping())) {
                    String tmpString = "";
                    for (char c : lineRopz.getShaping_details().getOffertaShaping().toCharArray()) {
                        if (Character.isDigit(c)) {
                            isDigit = true;
                            tmpString += c;
                        } else {

                            if (!isDigit) {
                                tmpString += c;
                            } else {
                                isDigit = false;
                                strings.add(tmpString);
                                tmpString = c + "";
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(tmpString)) {
                        strings.add(tmpString);
                    }

                    for (String string : strings) {
                        if (string.equalsIgnoreCase(lineRopz.getOption_code())) {
                            String master = lineRopz.getShaping_details().getPerc_vol_tot();
                            optimizeRopz.setDataValue(Integer.parseInt(master));
                            optimizeRopz.setInternetMaxValue(byteToGbDecimal(lineRopz.getShaping_details().getCom_threshold()));
                            optimizeRopz.setDataTot(100);
                            break;
                        }
                    }

                }
            }

            // The same FAM and SUM_PASS rule applies as in the branch above, but here other types
            // also need at least one metric to go to ropzs rather than emptyRopz.
            if (lineRopz.getShaping_details() != null) {
                if (TextUtils.equals(lineRopz.getType(), "FAM")
                        || TextUtils.equals("SUM_PASS", lineRopz.getType())) {
                    ShapingDetails sd = lineRopz.getShaping_details();
                    if (sd != null && TextUtils.equals(lineRopz.getType(), "FAM")
                            && TextUtils.isEmpty(sd.getCod_offer_family())) {
                        ropzs.add(optimizeRopz);
                    }
                } else {
                    if (optimizeRopz.getDataTot() > NOT_VALID || optimizeRopz.getDataValue() > NOT_VALID || optimizeRopz.getItzTot() > NOT_VALID ||
                            optimizeRopz.getItzValue() > NOT_VALID || optimizeRopz.getSmsTot() > NOT_VALID || optimizeRopz.getSmsValue() > NOT_VALID
                            || optimizeRopz.getVoiceTot() > NOT_VALID || optimizeRopz.getVoiceValue() > NOT_VALID)
                        ropzs.add(optimizeRopz);
                    else
                        emptyRopz.add(optimizeRopz);
                }

            } else {
                if (optimizeRopz.getDataTot() > NOT_VALID || optimizeRopz.getDataValue() > NOT_VALID || optimizeRopz.getItzTot() > NOT_VALID ||
                        optimizeRopz.getItzValue() > NOT_VALID || optimizeRopz.getSmsTot() > NOT_VALID || optimizeRopz.getSmsValue() > NOT_VALID
                        || optimizeRopz.getVoiceTot() > NOT_VALID || optimizeRopz.getVoiceValue() > NOT_VALID)
                    ropzs.add(optimizeRopz);
                else
                    emptyRopz.add(optimizeRopz);

            }
        }

    }

    /**
     * Builds the data-shaping cards for one option. The main card is added only for a FAM option
     * that has a family offer code, a family threshold and a family percentage. One priority 1
     * card is added for each isolated shaping entry of shapingDetails, when it is not null.
     * Those entries come from the whole response, so each qualifying option adds its own set of
     * them.
     */
    public void addShapingDetails(LineSummaryRopz lineRopz, ArrayList<Ropz> mopzs, List<LineSummaryRopz> lMopz, ShapingDetails shapingDetails) {
        ShapingDetails sd = lineRopz.getShaping_details();
        if (sd != null) {
            Ropz optimizeRopz = new Ropz();
            optimizeRopz.setMsisdn(selectedNumber);
            optimizeRopz.setRopzName(lineRopz.getOption_name());
            optimizeRopz.setCredit(jsonResponse.getCredit_balance_value());
            optimizeRopz.setExpirationDate(sd.getExpiryFamily());
            try {
                String type = lineRopz.getType();
                String family = sd.getPerc_vol_family();
                if (TextUtils.equals(type, "FAM")) {
                    // The name is replaced by that of any option whose shaping family code equals
                    // this option's code, with the last match in lMopz winning. The search happens
                    // only when both the family threshold and the family percentage are present.
                    if (!TextUtils.isEmpty(sd.getCod_offer_family())) {
                        optimizeRopz.setRopzName(lineRopz.getOption_name());
                        for (LineSummaryRopz ropz : lMopz) {
                            if (!TextUtils.isEmpty(sd.getCom_threshold_family()) && !TextUtils.isEmpty(family)
                                    && ropz.getShaping_details() != null) {
                                if (lineRopz.getOption_code().equals(ropz.getShaping_details().getCod_offer_family())) {
                                    optimizeRopz.setRopzName(ropz.getOption_name());
                                }
                            }
                        }

                        optimizeRopz.setExpirationDate(sd.getExpiryFamily());
                        // Example: a family percentage of "45" with a threshold of 5368709120
                        // bytes gives a priority 2 card at 45 of 100, with the maximum shown as
                        // "5GB".
                        if (!TextUtils.isEmpty(sd.getCom_threshold_family()) && !TextUtils.isEmpty(family)) {
                            optimizeRopz.setPriority(2);
                            optimizeRopz.setDataValue(Integer.parseInt(family));
                            optimizeRopz.setInternetMaxValue(byteToGbDecimal(sd.getCom_threshold_family()));
                            optimizeRopz.setDataTot(100);

                        } else {
                            optimizeRopz.setDataValue(NOT_VALID);
                            optimizeRopz.setDataTot(NOT_VALID);
                        }
                    } else {
                        optimizeRopz.setDataValue(NOT_VALID);
                        optimizeRopz.setDataTot(NOT_VALID);
                    }
                } else {
                    optimizeRopz.setDataValue(NOT_VALID);
                    optimizeRopz.setDataTot(NOT_VALID);
                }
            } catch (Exception e) {
                // A non-numeric percentage or threshold lands here, and the main card is then
                // dropped because its data stays NOT_VALID.
                e.printStackTrace();
                optimizeRopz.setDataValue(NOT_VALID);
                optimizeRopz.setDataTot(NOT_VALID);
            }
            // The main card only ever shows data, so every other metric is cleared; the check
            // below therefore adds it exactly when data was set.
            optimizeRopz.setVoiceValue(NOT_VALID);
            optimizeRopz.setVoiceTot(NOT_VALID);
            optimizeRopz.setItzTot(NOT_VALID);
            optimizeRopz.setItzValue(NOT_VALID);
            optimizeRopz.setSmsTot(NOT_VALID);
            optimizeRopz.setSmsValue(NOT_VALID);
            // The isolated entries are read from the shapingDetails argument, the response-wide
            // details, not from this option's own shaping details.
            List<ShapingDetails.IsolatedShapingList> isl = shapingDetails != null ? shapingDetails.getIsolatedShapingList() : null;

            if (optimizeRopz.getDataTot() > NOT_VALID || optimizeRopz.getDataValue() > NOT_VALID || optimizeRopz.getItzTot() > NOT_VALID ||
                    optimizeRopz.getItzValue() > NOT_VALID || optimizeRopz.getSmsTot() > NOT_VALID || optimizeRopz.getSmsValue() > NOT_VALID
                    || optimizeRopz.getVoiceTot() > NOT_VALID || optimizeRopz.getVoiceValue() > NOT_VALID)
                mopzs.add(optimizeRopz);

            if (isl != null && !isl.isEmpty()) {
                for (ShapingDetails.IsolatedShapingList isisl : isl) {
                    Ropz optRopz = new Ropz();
                    optRopz.setMsisdn(selectedNumber);
                    optRopz.setRopzName(lineRopz.getOption_name());
                    optRopz.setCredit(jsonResponse.getCredit_balance_value());
                    if (isisl.getIsolatedShaping() != null)
                        optRopz.setExpirationDate(isisl.getIsolatedShaping().getPeriodEndDate());
                    optRopz.setPriority(1);
                    // The total is always 100, so every isolated entry passes the check below and
                    // is added.
                    optRopz.setDataTot(100);
                    // When the isolated shaping is null or its percentage is empty or "0", the
                    // data value and maximum are left at whatever the Ropz object starts with.
                    if (isisl.getIsolatedShaping() != null && !isNullOrZero(isisl.getIsolatedShaping().getPercVolTot())) {
                        optRopz.setInternetMaxValue(byteToGbDecimal(isisl.getIsolatedShaping().getComThreshold()));
                        optRopz.setDataValue(Integer.parseInt(isisl.getIsolatedShaping().getPercVolTot()));
                    }
                    optRopz.setVoiceValue(NOT_VALID);
                    optRopz.setVoiceTot(NOT_VALID);
                    optRopz.setItzTot(NOT_VALID);
                    optRopz.setItzValue(NOT_VALID);
                    optRopz.setSmsTot(NOT_VALID);
                    optRopz.setSmsValue(NOT_VALID);

                    if (optRopz.getDataTot() > NOT_VALID || optRopz.getDataValue() > NOT_VALID || optRopz.getItzTot() > NOT_VALID ||
                            optRopz.getItzValue() > NOT_VALID || optRopz.getSmsTot() > NOT_VALID || optRopz.getSmsValue() > NOT_VALID
                            || optRopz.getVoiceTot() > NOT_VALID || optRopz.getVoiceValue() > NOT_VALID)
                        mopzs.add(optRopz);

                }
            }
        }

    }

    public boolean isNullOrZero(String value) {
        // Treats both an empty or null string and the exact text "0" as absent; values such as
        // "00" or "0.0" do not count.
        return TextUtils.isEmpty(value) || TextUtils.equals(value, "0");
    }

    /**
     * Copies the tariff plan into an option entry so it can be sorted and configured with the
     * others.
     */
    public static LineSummaryRopz convertToRopz(LineSummaryTariffPlan tariffPlan) {
        LineSummaryRopz ropz = null;
        if (tariffPlan != null) {
            try {
                ropz = new LineSummaryRopz();
                ropz.setActivation_date(tariffPlan.getActivation_date_plan());
                ropz.setCheckIncludedTraffic(tariffPlan.getCheckIncludedTraffic());
                ropz.setCheckIncludedTrafficInfoDetails(tariffPlan
                        .getCheckIncludedTrafficInfoDetails());
                ropz.setOption_code(tariffPlan.getTariffplan_code());
                ropz.setOption_name(tariffPlan.getTariffplan_name());
                ropz.setTextCatalog(tariffPlan.getTextCatalog());
                ropz.setShaping_details(tariffPlan.getShaping_details());
                ropz.setShapingInfo(tariffPlan.getShapingInfo());
                ropz.setStatus(tariffPlan.getStatus());
                ropz.setType(tariffPlan.getType());
                ropz.setFamily(tariffPlan.getFamily());
                ropz.setPriority(tariffPlan.getPriority());
                ropz.setClassificazione(tariffPlan.getClassificazione());
                ropz.setCanale(tariffPlan.getCanale());
            } catch (Exception e) {
                // Any exception during copying yields null instead of a partly filled entry, and a
                // null tariff plan also yields null.
                e.printStackTrace();
                ropz = null;
            }
        }
        return ropz;

    }

    /**
     * Converts a byte count given as text into gigabytes with at most one decimal. For example,
     * 1610612736 gives "1.5GB" and 5368709120 gives "5GB". A null or non-numeric input makes
     * Float.valueOf throw.
     */
    private String byteToGbDecimal(String upper_bound) {
        // DecimalFormat follows the default locale, which may use a comma as the decimal
        // separator; the replace below turns it into a dot.
        DecimalFormat df = new DecimalFormat("#.#");
        String volume = "";
        Float GB = Float.valueOf(upper_bound) / 1024 / 1024 / 1024;
        volume = df.format(GB);
        volume = volume.replaceAll(",", ".");
        // When ".0" appears after the first character, the text is cut there before "GB" is
        // appended; otherwise "GB" is appended directly, without a space.
        int idx = volume.indexOf(".0");
        if (idx > 0)
            volume = (volume.substring(0, idx) + "GB");
        else
            volume = volume + "GB";
        return volume;
    }

    /**
     * set visible loading screen and start animation
     */
    public void startAnimation() {
        // The animation drawable is installed as the background on every call, so stopAnimation
        // later finds it there.
        ImageView iv = (ImageView) findViewById(R.id.progressDialog);
        iv.setBackgroundResource(R.anim.progress_dialog_icon_drawable_animation);
        AnimationDrawable aniFrame = (AnimationDrawable) iv.getBackground();
        aniFrame.start();
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    /**
     * Stop animation and hide the loading screeen
     */
    public void stopAnimation() {
        ImageView iv = (ImageView) findViewById(R.id.progressDialog);
        AnimationDrawable aniFrame = (AnimationDrawable) iv.getBackground();
        // Before startAnimation has run, the background comes from the layout; the null check
        // covers a view without a background.
        if (aniFrame != null)
            aniFrame.stop();
        findViewById(R.id.progressContainer).setVisibility(View.GONE);
    }

    public void sendMessageError(String error) {
        // Both views must exist in the current layout; otherwise the message is silently not
        // shown.
        if (findViewById(R.id.textContainer) != null && findViewById(R.id.text_error) != null) {
            findViewById(R.id.textContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.text_error).setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(R.id.text_error);
            tv.setText(error);
        }
    }

    public void removeMessageError() {
        if (findViewById(R.id.textContainer) != null && findViewById(R.id.text_error) != null) {
            // Only the container is hidden and the text cleared; text_error itself stays visible,
            // so the next sendMessageError only has to show the container again.
            findViewById(R.id.textContainer).setVisibility(View.GONE);
            TextView tv = (TextView) findViewById(R.id.text_error);
            tv.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground clears any loader or error left over from an earlier node
        // check or sync.
        Runnable run1 = new Runnable() {

            @Override
            public void run() {
                stopAnimation();
                removeMessageError();

            }
        };
        runOnUiThread(run1);

    }
}

/*
 * Configures a dark text home-screen widget: it signs the user in, lets them pick one of their
 * lines and an offer, saves the choice per widget id and pushes the first widget update. onCreate
 * applies the saved language, orientation, analytics and a Facebook session; onResume reads stored
 * credentials and calls startLoginProcedureWL, which opens the Worklight context and then runs
 * loginWL (username and password) or callLoginTask (Facebook id and token). A successful login
 * stores encrypted credentials and fills utente, then populateSpinnerMsisdn shows the lines;
 * picking a line calls widgetConfigNewWL, whose response drives populateSpinnerRopz, and the apply
 * button ends in setWidget. The shared fields utente, linea, ropz and mAppWidgetId link these
 * steps, so each step needs the previous one to have set them.
 */
package it.wind.valvoNix;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.ralnevan.sdk.api.RalnevanSDK;

import it.wind.valvoNix.adapter.WidgetLinesAdapter;
import it.wind.valvoNix.adapter.WidgetRopzAdapter;
import it.wind.valvoNix.bean.JsonPushLogin;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.bean.OfferteWidget;
import it.wind.valvoNix.bean.WLErrorResponse;
import it.wind.valvoNix.bean.WidgetConfigResponse;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

/**
 * Widget configuration activity; within this class only setWidget sets RESULT_OK, so leaving any
 * other way returns no success result for the widget id.
 */
public class ValvoNixTextWidgetDarkConfigurationActivity extends FragmentActivity
{

    /**
     * Both inputs belong to the widget_login layout; once populateSpinnerMsisdn swaps in
     * widget_configuration they are no longer on screen.
     */
    private EditText widget_user_input;
    private EditText widget_pw_input;

    /**
     * Built in setWidget and handed to the AppWidgetManager for the first paint of the widget.
     */
    private RemoteViews views;
    /**
     * Parsed reply of widgetConfigNewWL; populateSpinnerRopz reads its offer list, so it must be
     * non-null before that method runs.
     */
    private WidgetConfigResponse widgetConfigResponse;
    /**
     * Offers whose categoria is not "NESSUNA"; rebuilt from scratch on each populateSpinnerRopz
     * call and shown in the offer spinner.
     */
    private List<OfferteWidget> offerte_visibili;
    /**
     * Offer chosen for the widget; the apply button needs it non-null with a non-empty code, and
     * setWidget saves that code under "ropz".
     */
    private OfferteWidget ropz;
    /**
     * Fallback offer: one with category "NESSUNA" whose code contains "LIS"; if several match, the
     * last one in the list wins.
     */
    private OfferteWidget lis;
    /**
     * Keys the per-widget preferences file "widgets" + id; read in onResume, and until then it
     * holds the int default 0, the same value as INVALID_APPWIDGET_ID, so early use would hit the
     * file "widgets0".
     */
    private int mAppWidgetId;
    private Gson gson;
    /**
     * The activity itself, kept so anonymous listeners and runnables can pass it as a Context.
     */
    private ValvoNixTextWidgetDarkConfigurationActivity mContext;

    /**
     * Line picked in the line spinner; widgetConfigNewWL, populateSpinnerRopz and setWidget all
     * dereference it, so a line must be selected first.
     */
    private Line linea;
    /**
     * Login reply parsed by loginWL or callLoginTask; populateSpinnerMsisdn and setWidget read its
     * customer code and lines.
     */
    private LoginUidPwd utente;
    /**
     * True when the launching extras say the widget is already configured; setWidget also sets it
     * once settings are saved.
     */
    private boolean conf;
    private AppWidgetManager appWidgetManager;

    /**
     * Only the latest dialog is kept; showProgressDialog overwrites it, so hideProgressDialog can
     * dismiss only that one.
     */
    private WidgetWindProgressDialog progressDialog;

    /**
     * Credential fields: when socialId and authId are both non-empty, widgetConfigNewWL uses them
     * in place of username and password.
     */
    private String username;
    private String password;
    private String msisdn;
    private String socialId;
    private String authId;
    /**
     * Blocks repeated Facebook login taps; reset by callLoginTask, onActivityResult and the
     * session callback.
     */
    private boolean loginPress;

    /**
     * Registered in onStart, removed in onStop, and passed to every Facebook session open request.
     */
    private Session.StatusCallback statusCallback = new SessionStatusCallback();

    /**
     * Pattern for compact fourteen-digit timestamps, year first down to seconds, read with Italian
     * locale rules.
     */
    DateFormat dateInputFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.ITALY);
    /**
     * 24-hour hour:minute output, for example 9:05 in the evening prints as "21:05".
     */
    DateFormat timeOutputFormat = new SimpleDateFormat(
            "HH:mm", Locale.ITALY);


    /**
     * On API 13 and later the smallest screen width decides: 600dp gives true, 599dp gives false;
     * older devices fall back to the screen size class of the context's own configuration, not the
     * config argument.
     */
    @SuppressLint("NewApi")
    public static boolean isTablet(Configuration config, Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            if (config.smallestScreenWidthDp >= 600)
            {
                return true;
            }
        } else
        {

            // Size classes are ordered small, normal, large, xlarge, so the masked value at or
            // above LARGE matches both large and xlarge screens.
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The stored language is upper case; with nothing stored the default is the device
        // language upper-cased, so "it" becomes "IT" and equals the device value.
        SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Locale.getDefault();
        String language = setting.getString("language",
                Locale.getDefault().getLanguage().toUpperCase());


        // Resources are overridden only when the saved language differs; Locale lowercases its
        // language code, so a stored "EN" yields the "en" locale.
        if (!language.equals(Locale.getDefault().getLanguage().toUpperCase()))
        {
            Locale myLocale = new Locale(language);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            // This local Configuration hides the boolean field conf inside this block only.
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }

        Configuration config = getResources().getConfiguration();
        // Tablets may rotate freely; phones are locked to portrait before the layout is set.
        if (isTablet(config, this))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else
        {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // Set before anything that can call back, because listeners and runnables use mContext as
        // their Context.
        mContext = ValvoNixTextWidgetDarkConfigurationActivity.this;
        gson = FormattedGsonBuilder.getFormattedParser();

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // Dispatch period is in seconds, so the install event below is sent about a second after
        // each activity creation, including recreation on rotation.
        analytics.setLocalDispatchPeriod(1);
        Tracker t = analytics.newTracker(R.xml.global_tracker);
        t.send(new HitBuilders.EventBuilder()
                .setCategory("WIDGET")
                .setAction("Installazione")
                .setLabel("Success")
                .build());

        // The size-class-only isTablet overload decides the stored "isTablet" flag; commit writes
        // synchronously before the layout is set.
        SharedPreferences tabletPrefs = mContext.getSharedPreferences("tablet", Context.MODE_PRIVATE);

        if (isTablet(ValvoNixTextWidgetDarkConfigurationActivity.this))
        {
            tabletPrefs.edit().putBoolean("isTablet", true).commit();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else
            tabletPrefs.edit().putBoolean("isTablet", false).commit();


        // Login form first; populateSpinnerMsisdn replaces it with the configuration layout after
        // a successful login.
        setContentView(R.layout.widget_login);

        appWidgetManager = AppWidgetManager.getInstance(this);

        widget_user_input = (EditText) findViewById(R.id.widget_user_input);
        widget_pw_input = (EditText) findViewById(R.id.widget_pw_input);

        // Reuse the active Facebook session, else restore one from saved state, else create and
        // register a new one; onStart, onStop and loginFacebook call getActiveSession without a
        // null check, so one must always exist after this.
        Session session = Session.getActiveSession();
        Tools.windLog("getActiveSession: " + session);

        if (session == null)
        {
            if (savedInstanceState != null)
            {
                session = Session.restoreSession(this, null, statusCallback,
                        savedInstanceState);

                Tools.windLog("restoreSession: " + session);

            }
            if (session == null)
            {
                session = new Session(this);
                Session.setActiveSession(session);

                Tools.windLog("setActiveSession: " + session);

            }
        }

    }


    /**
     * Runs on every return to the foreground, so whenever stored credentials exist the login
     * starts again, for example after coming back from the Facebook login screen.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        Tools.windLog("Bundle: " + extras.getBoolean("isConfigured"));

        if (extras != null)
        {
            // A missing id extra leaves INVALID_APPWIDGET_ID in mAppWidgetId.
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

            conf = extras.getBoolean("isConfigured");

            // Reconfiguring an existing widget: the id comes from the "appWidgetId" extra and
            // credentials from that widget's own encrypted preferences file.
            if (conf)
            {
                mAppWidgetId = extras.getInt("appWidgetId");
                SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);
                Tools.windLog("id: " + mAppWidgetId);

                username = Crypter.decrypt(mContext, widgetPrefs.getString("uid", ""));
                password = Crypter.decrypt(mContext, widgetPrefs.getString("pwd", ""));
                socialId = Crypter.decrypt(mContext, widgetPrefs.getString("socialId", ""));
                authId = Crypter.decrypt(mContext, widgetPrefs.getString("authId", ""));

                // The line number is stored in plain text, as setWidget writes it.
                msisdn = widgetPrefs.getString("msisdn", "");

            }

            else
            {
                // First setup: credentials come from the app-wide "user" preferences instead of a
                // widget file.
                SharedPreferences userPrefs = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
                username = Crypter.decrypt(mContext, userPrefs.getString("userID", ""));
                password = Crypter.decrypt(mContext, userPrefs.getString("password", ""));
                socialId = Crypter.decrypt(mContext, userPrefs.getString("socialId", ""));
                authId = Crypter.decrypt(mContext, userPrefs.getString("authId", ""));
            }


            // Username and password take priority over the Facebook pair; if neither pair is
            // complete no login starts and the form stays empty for manual entry.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
            {
                widget_user_input.setText(username);
                widget_pw_input.setText(password);
                startLoginProcedureWL(username, password, false);

            } else if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId))
            {
                startLoginProcedureWL(socialId, authId, true);

            }

        }

    }


    public void onLoginClicked(View v)
    {

        // Values are trimmed and written back below, so the fields show exactly what gets sent.
        username = widget_user_input.getText().toString().trim();
        password = widget_pw_input.getText().toString().trim();

        // An empty user or password shows an alert and makes no network call.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
        {
            widget_user_input.setText(username);
            widget_pw_input.setText(password);
            startLoginProcedureWL(username, password, false);

        } else
        {
            WindAlert wa = new WindAlert(mContext,
                    getString(R.string.app_name),
                    getString(R.string.login_user_password_vuoti));
            wa.show();

        }

    }

    /**
     * Replaces the content view, so it has to run on the UI thread; every caller posts it through
     * runOnUiThread.
     */
    public void populateSpinnerMsisdn()
    {
        Tools.hideSoftKeyboard(mContext);
        setContentView(R.layout.widget_configuration);
        Spinner widget_spinner_linea = (Spinner) findViewById(R.id.widget_spinner_linea);

        Tools.windLog("UTENTE - " + utente);


        // Nothing is shown and no configuration request starts when the login reply has no lines.
        List<Line> listaLinee = utente.getLogin().getLines();

        if (listaLinee != null && listaLinee.size() > 0)
        {
            // Uses the natural ordering of Line, so the spinner order can differ from the server
            // order.
            Collections.sort(listaLinee);

            WidgetLinesAdapter wla = new WidgetLinesAdapter(this, listaLinee);

            widget_spinner_linea.setAdapter(wla);

            // The listener is set before any setSelection below, so the programmatic selection
            // fires it and starts the first configuration request.
            widget_spinner_linea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id)
                {
                    linea = (Line) parent.getItemAtPosition(position);

                    // Each selection sends a new configuration request for the chosen line's
                    // contract and the user's customer code.
                    widgetConfigNewWL(utente.getCustomer_code(), linea.getContract_code());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                    // Falls back to position 1, the same default used by the selection code below.
                    linea = (Line) parent.getItemAtPosition(1);
                    widgetConfigNewWL(utente.getCustomer_code(), linea.getContract_code());

                }
            });


            if (getIntent() != null)
            {
                boolean selected = false;
                if (getIntent().getExtras() != null)
                {
                    // This local msisdn hides the field and comes from the launching intent rather
                    // than from stored preferences.
                    String msisdn = getIntent().getExtras().getString("msisdn");
                    if (TextUtils.isEmpty(msisdn))
                        widget_spinner_linea.setSelection(1, true);


                    // A match at list index i selects spinner position i + 1; for example a match
                    // at index 2 selects position 3.
                    for (int i = 0; i < listaLinee.size(); i++)
                    {
                        if (msisdn != null && msisdn.equals(listaLinee.get(i).getMsisdn()))
                        {
                            widget_spinner_linea.setSelection(i + 1, true);
                            selected = true;
                            break;
                        } else
                            selected = false;
                    }

                    // No extra, no match or no intent all end at position 1.
                    if (!selected)
                        widget_spinner_linea.setSelection(1, true);
                } else
                    widget_spinner_linea.setSelection(1, true);

            } else
                widget_spinner_linea.setSelection(1, true);

        }

    }

    /**
     * Must run on the UI thread and after widgetConfigResponse is set; it rebuilds the offer list
     * and rewires the apply button each time a line is chosen.
     */
    public void populateSpinnerRopz()
    {
        offerte_visibili = new ArrayList<OfferteWidget>();
        lis = null;

        // Example: offers A (category X), B ("NESSUNA", code "LIS1") and C ("NESSUNA", code "Z")
        // give visible list [A] and lis = B, while C is dropped.
        for (OfferteWidget o : widgetConfigResponse.getLista_offerte())
        {
            if (!o.getCategoria().equals("NESSUNA"))
                offerte_visibili.add(o);
            else if (o.getRopz().contains("LIS"))
                lis = o;
        }

        // Sorted by the natural ordering of OfferteWidget before the adapter sees the list.
        Collections.sort(offerte_visibili);


        final Button applica = (Button) findViewById(R.id.widget_ok_button);

        if (!offerte_visibili.isEmpty())
        {
            final Spinner widget_spinner_ropz = (Spinner) findViewById(R.id.widget_spinner_ropz);
            TextView widget_label_ropz = (TextView) findViewById(R.id.widget_label_ropz);
            widget_spinner_ropz.setVisibility(View.VISIBLE);
            widget_label_ropz.setVisibility(View.VISIBLE);
            widget_label_ropz.setText(R.string.impostazioni_widget_ropz);
            WidgetRopzAdapter ropzAdapter = new WidgetRopzAdapter(this, offerte_visibili);
            widget_spinner_ropz.setAdapter(ropzAdapter);

            widget_spinner_ropz.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id)
                {

                    Tools.windLog("Item selected: " + position);
                    // Position 0 selects the fallback offer when there is one; without it the
                    // apply button is hidden and ropz keeps its previous value.
                    if (position == 0)
                    {
                        if (lis != null)
                            ropz = lis;
                        else
                            applica.setVisibility(View.INVISIBLE);
                    } else
                    {
                        ropz = (OfferteWidget) parent.getItemAtPosition(position);
                        applica.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                    Tools.windLog("Nothing selected");

                    // With nothing selected the fallback offer is used, which may be null.
                    ropz = lis;


                }
            });


            if (getIntent() != null)
            {

            }
            // Position 1 is preselected, which fires onItemSelected and enables the apply button.
            widget_spinner_ropz.setSelection(1, true);

        } else
        {
            Spinner widget_spinner_ropz = (Spinner) findViewById(R.id.widget_spinner_ropz);
            TextView widget_label_ropz = (TextView) findViewById(R.id.widget_label_ropz);
            widget_spinner_ropz.setVisibility(View.INVISIBLE);
            Tools.windLog("linea: " + linea.getPayment_type());

            // With no visible offers, prepaid lines ("PRE") fall back to lis and can still apply;
            // any other payment type hides the apply button and shows the no-offer text.
            if (TextUtils.equals(linea.getPayment_type(), "PRE"))
            {
                ropz = lis;
                widget_label_ropz.setVisibility(View.INVISIBLE);
            } else
            {
                applica.setVisibility(View.INVISIBLE);
                widget_label_ropz.setText(mContext.getResources().getString(R.string.impostazioni_widget_no_ropz));
            }

        }

        applica.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View v)
            {
                // A click with no offer code or no line number does nothing and shows no message.
                if (ropz != null && !TextUtils.isEmpty(ropz.getRopz()) && !TextUtils.isEmpty(linea.getMsisdn()))
                {
                    setWidget();

                }
            }
        });


    }


    /**
     * Needs the active session guaranteed by onCreate; loginPress stays true until the status
     * callback or onActivityResult clears it.
     */
    public void loginFacebook(View v)
    {
        Tools.windLog("clicked");
        if (!loginPress)
        {
            loginPress = true;
            Session session = Session.getActiveSession();

            // A session that is neither opened nor closed is still in its created state and can be
            // opened directly; otherwise openActiveSession builds a fresh one with the login UI
            // allowed.
            if (!session.isOpened() && !session.isClosed())
            {
                Tools.windLog("Sess not op not close");
                session.openForRead(new Session.OpenRequest(this)
                        .setCallback(statusCallback));
            } else
            {
                Tools.windLog("Sess esle");
                Session.openActiveSession(this, true, statusCallback);
            }
        }
    }


    /**
     * Called only from the apply button after ropz and the line number are checked; it sets the
     * result, saves the choices, closes the activity and triggers the first widget refresh.
     */
    public void setWidget()
    {

        SharedPreferences widgetPrefs = getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);


        // The result must carry the same widget id for the host to accept the configuration.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
        views = new RemoteViews(getPackageName(), R.layout.widget_text);


        // Lines of this line type use their own text layout; all others use widget_text.
        if (linea.getLine_type().equals("INFOSTRADA"))
            views = new RemoteViews(getPackageName(), R.layout.widget_text_infostrada);
        // The first RemoteViews push has every data section, the error text and the progress
        // indicator hidden.
        views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
        views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
        views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);

        // Saves customer, contract, line number, line type ("mercato"), payment type ("tipoLinea")
        // and isConfigured = true in the widget's own file.
        widgetPrefs.edit().putString("customerCode", utente.getCustomer_code())
                .putString("contractCode", linea.getContract_code())
                .putString("msisdn", linea.getMsisdn())
                .putString("mercato", linea.getLine_type())
                .putString("tipoLinea", linea.getPayment_type())
                .putBoolean("isConfigured", true)
                .commit();

        // When no offer code is known the "ropz" key is not written, so any earlier value in that
        // file remains.
        if (ropz != null && ropz.getRopz() != null)
            widgetPrefs.edit().putString("ropz", ropz.getRopz()).commit();

        conf = true;

        // finish only marks the activity as finishing, so the broadcast and update below still
        // run; the override may also launch the home screen.
        finish();


        // The update broadcast asks ValvoNixTextWidgetDarkProvider to refresh this widget id. Its
        // settings were committed to "widgets" + mAppWidgetId just above.
        Intent updateIntent = new Intent(this, ValvoNixTextWidgetDarkProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        sendBroadcast(updateIntent);

        Tools.windLog("id: " + mAppWidgetId);
        // Pushes the blank layout built above through the manager obtained in onCreate.
        appWidgetManager.updateAppWidget(mAppWidgetId, views);
    }

    /**
     * Posted to the UI thread so network callbacks may call it; it dismisses whatever
     * progressDialog holds when the runnable runs.
     */
    public void hideProgressDialog()
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        };
        runOnUiThread(run);
    }

    public void showProgressDialog()
    {
            showProgressDialog("Attendere...");
    }

    /**
     * The field is replaced before the show runnable is posted, so any previous dialog can no
     * longer be reached by hideProgressDialog.
     */
    public void showProgressDialog(final String message)
    {
        try
        {

            progressDialog = WidgetWindProgressDialog.newInstance();

            Runnable run = new Runnable()
            {
                @Override
                public void run()
                {
                    // The "progress1" tag names the fragment; in the else branch the hide is
                    // itself posted, so it runs after this show.
                    if (!progressDialog.isShowing())
                        progressDialog.show(getSupportFragmentManager(), "progress1");
                    else
                    {
                        hideProgressDialog();
                        progressDialog.show(getSupportFragmentManager(), "progress1");
                    }

                }
            };
            runOnUiThread(run);

        } catch (Exception e)
        {
            e.printStackTrace();

        }
    }


    /**
     * Null or empty text gives null; malformed JSON throws from Gson, which widgetConfigNewWL
     * catches and reports as a generic error.
     */
    public WidgetConfigResponse parseWidgetConfigResponse(String json)
    {
        if (json != null && !TextUtils.isEmpty(json))
        {
            return gson.fromJson(json, WidgetConfigResponse.class);
        } else
            return null;

    }

    /**
     * Runs only for an opened session: an asynchronous /me request yields the user id and the
     * session token becomes authId; a null user does nothing, so no progress or login follows.
     */
    private void updateView()
    {
        final Session session = Session.getActiveSession();
        if (session.isOpened())
        {
            Request request = Request.newMeRequest(session,
                    new Request.GraphUserCallback()
                    {
                        @Override
                        public void onCompleted(GraphUser user, Response response)
                        {

                            if (user != null)
                            {
                                socialId = user.getId();
                                authId = session.getAccessToken();

                                showProgressDialog();
                                // This path calls the Facebook login adapter directly, without the
                                // Worklight context setup done in startLoginProcedureWL.
                                callLoginTask(socialId, authId);

                                Tools.windLog("id: " + socialId);
                            }
                        }
                    }
            );

            Request.executeBatchAsync(request);

        }
    }

    /**
     * Shows progress, opens the Worklight context, and only on success calls the login; fb chooses
     * callLoginTask (id and pw are social id and token) or loginWL.
     */
    public void startLoginProcedureWL(final String id, final String pw, final boolean fb)
    {

        showProgressDialog();


        WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener()
        {
            @Override
            public void onSuccess(WLResponse response)
            {
                super.onSuccess(response);

                if (fb)
                    callLoginTask(id, pw);
                else
                    loginWL(id, pw);

            }

            // Context setup failure hides progress and shows the generic error; no login is
            // attempted.
            @Override
            public void onFailure(WLFailResponse response)
            {
                super.onFailure(response);
                hideProgressDialog();
                WindAlert wa = new WindAlert(mContext,
                        getString(R.string.app_name),
                        getString(R.string.errore_generico));
                wa.show();
            }
        });


    }

    /**
     * Facebook login through AuthAdapter.submitAuthWidgetFacebook, sending the social id, the
     * token and the key from getXidKey as a localized parameter array.
     */
    private void callLoginTask(final String socialId, final String authId)
    {

        final SharedPreferences widgetPrefs = getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);


        // Reset here so a later tap on the Facebook button can start a new login.
        loginPress = false;

        String adapterName = "AuthAdapter";

        final String procedureName = "submitAuthWidgetFacebook";

        createJSONPushForLogin();

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
                Tools.getLocalizedParameterArray(this, new String[]{socialId, authId, RalnevanSDK.getXidKey(mContext)}), new
                        WLResponseListener()
                        {

                            @Override
                            public void onFailure(WLFailResponse arg0)
                            {
                                Tools.windLog(arg0.getErrorMsg() + procedureName);

                                WindAlert wa = new WindAlert(mContext,
                                        getString(R.string.app_name),
                                        getString(R.string.errore_generico));
                                wa.show();
                                hideProgressDialog();

                            }

                            @Override
                            public void onSuccess(WLResponse response)
                            {
                                try
                                {
                                    Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());


                                    // Success needs a valid response, a JSON body and "status"
                                    // equal to "0" inside "response"; a missing "response" object
                                    // throws and reaches the catch below.
                                    if (ConnectionUtils.isValidWLResponse(response))
                                    {
                                        JSONObject jObj = response.getResponseJSON();
                                        if (jObj != null)
                                        {
                                            if (jObj.getJSONObject("response").getString("status").equals("0"))
                                            {
                                                utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);

                                                // check if profile is associated
                                                if (utente != null)
                                                {
                                                    // Removing "uid" and "pwd" keeps only one kind of
                                                    // credential in the widget file, which onResume
                                                    // reads back on reconfiguration.
                                                    widgetPrefs.edit()
                                                            .remove("uid")
                                                            .remove("pwd")
                                                            .putString("socialId", Crypter.encrypt(mContext, socialId))
                                                            .putString("authId", Crypter.encrypt(mContext, authId))
                                                            .putString("customerCode", utente.getCustomer_code())
                                                            .commit();

                                                    hideProgressDialog();
                                                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

                                                    Runnable runnable = new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {

                                                            populateSpinnerMsisdn();


                                                        }
                                                    };

                                                    // Posted because populateSpinnerMsisdn replaces the
                                                    // content view.
                                                    runOnUiThread(runnable);


                                                } else
                                                {
                                                    hideProgressDialog();
                                                    WindAlert wa = new WindAlert(mContext,
                                                            getString(R.string.app_name),
                                                            getString(R.string.profilo_non_associato_testo));
                                                    wa.show();
                                                    // Clearing the token makes the next Facebook attempt
                                                    // start from a closed session.
                                                    Session session = Session.getActiveSession();
                                                    session.closeAndClearTokenInformation();


                                                }

                                            } else
                                            {
                                                // in caso di errore nel login via facebook
                                                WindAlert wa = new WindAlert(mContext,
                                                        getString(R.string.app_name),
                                                        getString(R.string.errore_generico));
                                                wa.show();
                                                hideProgressDialog();
                                                Session session = Session.getActiveSession();
                                                session.closeAndClearTokenInformation();

                                            }

                                        } else
                                        {
                                            // in caso di errore nel login via facebook
                                            WindAlert wa = new WindAlert(mContext,
                                                    getString(R.string.app_name),
                                                    getString(R.string.errore_generico));
                                            wa.show();
                                            hideProgressDialog();

                                        }

                                    } else
                                    {
                                        // in caso di errore nel login via facebook
                                        WindAlert wa = new WindAlert(mContext,
                                                getString(R.string.app_name),
                                                getString(R.string.errore_generico));
                                        wa.show();
                                        hideProgressDialog();

                                    }

                                } catch (Exception e)
                                {

                                    e.printStackTrace();
                                    // in caso di errore nel login via facebook
                                    WindAlert wa = new WindAlert(mContext,
                                            getString(R.string.app_name),
                                            getString(R.string.errore_generico));
                                    wa.show();
                                    hideProgressDialog();
                                    Session session = Session.getActiveSession();
                                    session.closeAndClearTokenInformation();


                                }
                            }

                        });

    }


    /**
     * Username login through AuthAdapter.submitAuthWidget with user, password and the getXidKey
     * value; success stores encrypted credentials and opens the line picker.
     */
    public void loginWL(final String username, final String password)
    {
        String adapterName = "AuthAdapter";
        final String procedureName = "submitAuthWidget";

        final SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);

        createJSONPushForLogin();

        WorklightConnector.callRemoteMethod(this, adapterName, procedureName,
                Tools.getLocalizedParameterArray(this, new String[]{username, password, RalnevanSDK.getXidKey(mContext)}), new
                        WorklightConnectListener()
                        {

                            @Override
                            public void onFailure(WLFailResponse arg0)
                            {
                                hideProgressDialog();
                                Tools.windLog("onFailure " + arg0.getErrorMsg() + procedureName);

                                WindAlert wa = new WindAlert(mContext,
                                        getString(R.string.app_name),
                                        getString(R.string.errore_generico));
                                wa.show();

                            }

                            @Override
                            public void onSuccess(WLResponse response)
                            {
                                try
                                {
                                    Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());


                                    if (ConnectionUtils.isValidWLResponse(response))
                                    {
                                        String responseJson = response.getResponseJSON().toString();
                                        if (responseJson != null)
                                        {

                                            // The reply is first read as an error envelope;
                                            // getAuthRequired false means the credentials were
                                            // accepted.
                                            WLErrorResponse wle =
                                                    gson.fromJson(responseJson, WLErrorResponse.class);

                                            if (!wle.getAuthRequired())
                                            {
                                                utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);

                                                // check if profile is associated
                                                if (utente != null)
                                                {
                                                    // Mirrors the Facebook path: the social pair is
                                                    // removed so only username and password remain for
                                                    // this widget.
                                                    widgetPrefs.edit()
                                                            .remove("socialId")
                                                            .remove("authId")
                                                            .putString("uid", Crypter.encrypt(mContext, username))
                                                            .putString("pwd", Crypter.encrypt(mContext, password))
                                                            .putString("customerCode", utente.getCustomer_code())
                                                            .commit();
                                                    hideProgressDialog();
                                                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

                                                    Runnable runnable = new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {

                                                            populateSpinnerMsisdn();


                                                        }
                                                    };

                                                    runOnUiThread(runnable);


                                                } else
                                                {
                                                    hideProgressDialog();
                                                    // An error text equal to the
                                                    // wl_verifica_credenziali_errata resource shows the
                                                    // wrong-credentials alert, anything else the generic
                                                    // one; a null error text throws and ends in the
                                                    // catch's generic alert.
                                                    if (wle.getErrorMessage().equals(getString(R.string.wl_verifica_credenziali_errata)))
                                                    {
                                                        WindAlert wa = new WindAlert(mContext,
                                                                getString(R.string.esito_richiesta),
                                                                getString(R.string.login_user_password_errati));
                                                        wa.show();
                                                    }else
                                                    {
                                                        WindAlert wa = new WindAlert(mContext,
                                                                getString(R.string.app_name),
                                                                getString(R.string.errore_generico));
                                                        wa.show();
                                                    }


                                                }

                                            } else
                                            {
                                                hideProgressDialog();
                                                // in caso di errore nel login via username
                                                if (wle.getErrorMessage().equals(getString(R.string.wl_verifica_credenziali_errata)))
                                                {
                                                    WindAlert wa = new WindAlert(mContext,
                                                            getString(R.string.esito_richiesta),
                                                            getString(R.string.login_user_password_errati));
                                                    wa.show();
                                                }else
                                                {
                                                    WindAlert wa = new WindAlert(mContext,
                                                            getString(R.string.app_name),
                                                            getString(R.string.errore_generico));
                                                    wa.show();
                                                }

                                            }

                                        } else
                                        {
                                            hideProgressDialog();
                                            // in caso di errore nel login via username
                                            WindAlert wa = new WindAlert(mContext,
                                                    getString(R.string.app_name),
                                                    getString(R.string.errore_generico));
                                            wa.show();

                                        }

                                    } else
                                    {
                                        hideProgressDialog();
                                        // in caso di errore nel login via username
                                        WindAlert wa = new WindAlert(mContext,
                                                getString(R.string.app_name),
                                                getString(R.string.errore_generico));
                                        wa.show();

                                    }

                                } catch (Exception e)
                                {
                                    hideProgressDialog();
                                    e.printStackTrace();
                                    // in caso di errore nel login via username
                                    WindAlert wa = new WindAlert(mContext,
                                            getString(R.string.app_name),
                                            getString(R.string.errore_generico));
                                    wa.show();
                                }
                            }

                        });


    }


    /**
     * Asks WIDEAdapterExtended for the offers of the chosen line; with both Facebook values set it
     * switches to widgetConfigFacebook and sends them in place of username and password.
     */
    public void widgetConfigNewWL(String customerCode, String contractCode)
    {


        showProgressDialog();

        String adapterName = "WIDEAdapterExtended";

        String procedureName = "widgetConfigNew";

        String name = username;
        String secure = password;

        if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId))
        {
            procedureName = "widgetConfigFacebook";
            name = socialId;
            secure = authId;

        }

        // A line without a number sends nothing and just hides the progress dialog.
        if (!TextUtils.isEmpty(linea.getMsisdn()))
        {
            // Parameters are name, secret, line number, customer code and contract code, in that
            // order.
            WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
                    Tools.getLocalizedParameterArray(this, new String[]{name, secure,
                            linea.getMsisdn(),
                            customerCode, contractCode}), new
                            WLResponseListener()
                            {

                                @Override
                                public void onFailure(WLFailResponse arg0)
                                {
                                    Tools.windLog(arg0.getErrorMsg() + " " + arg0.getResponseText());

                                    WindAlert wa = new WindAlert(mContext,
                                            getString(R.string.app_name),
                                            getString(R.string.errore_generico));
                                    wa.show();
                                    // On failure the offer spinner and its label are hidden on the
                                    // UI thread, leaving nothing to choose.
                                    Runnable run = new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            ((Spinner) findViewById(R.id.widget_spinner_ropz)).setVisibility
                                                    (View.INVISIBLE);
                                            ((TextView) findViewById(R.id.widget_label_ropz)).setVisibility
                                                    (View.INVISIBLE);

                                        }
                                    };

                                    runOnUiThread(run);
                                    hideProgressDialog();

                                }

                                @Override
                                public void onSuccess(WLResponse response)
                                {
                                    hideProgressDialog();
                                    try
                                    {
                                        Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());
                                        if (ConnectionUtils.isValidWLResponse(response))
                                        {
                                            String lineJson = response.getResponseJSON().toString();

                                            // A null parse or an invalid response leaves the offer
                                            // spinner unchanged and adds no further message.
                                            widgetConfigResponse = parseWidgetConfigResponse(lineJson);

                                            if (widgetConfigResponse != null)
                                            {

                                                hideProgressDialog();

                                                Runnable r = new Runnable()
                                                {
                                                    @Override
                                                    public void run()
                                                    {
                                                        populateSpinnerRopz();
                                                    }
                                                };

                                                // populateSpinnerRopz touches views, so it is posted
                                                // to the UI thread.
                                                runOnUiThread(r);
                                            }

                                        }
                                    } catch (Exception e)
                                    {
                                        e.printStackTrace();
                                        WindAlert wa = new WindAlert(mContext,
                                                getString(R.string.app_name),
                                                getString(R.string.errore_generico));
                                        wa.show();
                                        Runnable run = new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                ((Spinner) findViewById(R.id.widget_spinner_ropz)).setVisibility
                                                        (View.INVISIBLE);
                                                ((TextView) findViewById(R.id.widget_label_ropz)).setVisibility
                                                        (View.INVISIBLE);

                                            }
                                        };

                                        runOnUiThread(run);
                                        hideProgressDialog();
                                    }
                                }

                            });
        } else
            hideProgressDialog();
    }

    /**
     * Sends the saved language, upper case by default, and the customer code to
     * AuthAdapter.setLanguage; success opens the line picker and failure only hides progress.
     */
    private void setLanguage(final LoginUidPwd utente)
    {
        String adapterName = "AuthAdapter";

        String procedureName = "setLanguage";
        final SharedPreferences setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String language = setting.getString("language",
                Locale.getDefault().getLanguage().toUpperCase());

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
                Tools.getLocalizedParameterArray(mContext, new String[]{language, utente.getCustomer_code()}), new
                        WLResponseListener()
                        {
                            @Override
                            public void onFailure(WLFailResponse arg0)
                            {

                                hideProgressDialog();
                                Tools.windLog("155_40", arg0.getErrorMsg());


                            }

                            @Override
                            public void onSuccess(WLResponse response)
                            {
                                try
                                {
                                    hideProgressDialog();
                                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

                                    Runnable runnable = new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {

                                            populateSpinnerMsisdn();


                                        }
                                    };

                                    runOnUiThread(runnable);
                                } catch (Exception e)
                                {

                                    WindAlert wa = new WindAlert(mContext,
                                            getString(R.string.app_name),
                                            getString(R.string.errore_generico));
                                    wa.show();
                                    hideProgressDialog();
                                    Tools.windLog("Error: " + e.getMessage());
                                }


                            }

                        });
    }


    /**
     * Adds the status callback to the session active when the activity becomes visible; onCreate
     * makes sure one exists.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        Session.getActiveSession().addCallback(statusCallback);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        Session.getActiveSession().removeCallback(statusCallback);
    }

    /**
     * Hands the login screen's result to the Facebook session so it can finish opening, which then
     * fires the status callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        hideProgressDialog();
        loginPress = false;

        Session.getActiveSession().onActivityResult(this, requestCode,
                resultCode, data);
    }

    /**
     * Size class only, with no smallest-width check; onCreate uses it for the stored "isTablet"
     * flag.
     */
    public boolean isTablet(Context context)
    {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Only the presence of the "isConfigured" extra counts, not its value: any launch carrying
     * that key also opens the home screen after closing.
     */
    @Override
    public void finish()
    {
        super.finish();

        if (getIntent().getExtras().containsKey("isConfigured"))
        {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        }

    }


    /**
     * Collects device and app details into a JsonPushLogin and returns it as JSON; a missing
     * package version is logged and that field is left unset.
     */
    public String createJSONPushForLogin()
    {

        JsonPushLogin jp = new JsonPushLogin();

        jp.setSysVersion(Build.VERSION.RELEASE);
        jp.setDevice(Build.MODEL);
        jp.setIpAddress(getLocalIpAddress());
        jp.setSysop("Android");
        try
        {
            jp.setAppVersion(
                    mContext.getPackageManager().getPackageInfo(mContext
                            .getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e)
        {
            Tools.windLog("Error: " + e.getMessage());

        }
        jp.setVendor(Build.MANUFACTURER);

        TelephonyManager tel = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);

        // getNetworkOperator gives the numeric operator code, or an empty string when none is
        // reported, which becomes "CARRIER_UNKNWON".
        String operator = convertOperator(tel.getNetworkOperator());

        if (TextUtils.isEmpty(operator))
            jp.setCarrierName("CARRIER_UNKNWON");

        else
            jp.setCarrierName(operator);

        jp.setxAppKey("YOUR_RALNEVAN_APP_KEY");

        String json = gson.toJson(jp);

        return json;

    }

    /**
     * Maps eight exact codes to display names; any other non-empty code, for example "12345",
     * comes back unchanged, and null or empty input is returned as is.
     */
    private String convertOperator(String mccMnc)
    {
        if (!TextUtils.isEmpty(mccMnc))
            if (mccMnc.equals("22201"))
                mccMnc = "TIM";

            else if (mccMnc.equals("22207"))
                mccMnc = "Noverca";

            else if (mccMnc.equals("22210"))
                mccMnc = "Vodafone IT";

            else if (mccMnc.equals("22230"))
                mccMnc = "RFI";

            else if (mccMnc.equals("22234"))
                mccMnc = "BT Italia";

            else if (mccMnc.equals("22235"))
                mccMnc = "Lyca Italy";

            else if (mccMnc.equals("22288"))
                mccMnc = "I WIND";

            else if (mccMnc.equals("22299"))
                mccMnc = "3 ITA";

        return mccMnc;
    }


    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order; IPv6 addresses
     * are skipped, and null comes back when none is found or the lookup throws.
     */
    public String getLocalIpAddress()
    {
        try
        {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); )
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); )
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress())
                    {
                        if (InetAddressUtils.isIPv4Address(inetAddress
                                .getHostAddress()))
                        {
                            Tools.windLog("IP Address - ", inetAddress.getHostAddress());


                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception ex)
        {
            Log.e("IP Address", ex.toString());
        }
        return null;
    }


    /**
     * Reacts to every Facebook session state change; states other than opened and login-failed are
     * ignored.
     */
    private class SessionStatusCallback implements Session.StatusCallback
    {


        @Override
        public void call(Session session, SessionState state,
                         Exception exception)
        {


            loginPress = false;

            // Checks the currently active session rather than the one passed in, and opening it
            // starts the /me lookup and login.
            if (Session.getActiveSession().isOpened())
            {
                updateView();
            } else if (state == SessionState.CLOSED_LOGIN_FAILED)
            {
                hideProgressDialog();
                // A failed Facebook login clears the token so the next tap on the button starts a
                // fresh session.
                session.closeAndClearTokenInformation();
                WindAlert wa = new WindAlert(mContext,
                        getString(R.string.app_name),
                        getString(R.string.errore_generico));
                wa.show();

            }

        }
    }

}

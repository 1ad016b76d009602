/*
 * Hosts the app's screens in one container view (R.id.mainContainer), swapping fragments in and
 * out, and drives a side menu that is a drawer on phones and a fixed panel on tablets in
 * landscape. A login result arrives through onLoginDone, which stores the user, picks the current
 * line, and rebuilds the shared User singleton through createUserInstanceWithLine. It also
 * refreshes push tags and home-screen widgets, after which loadHome and populateSideMenu choose
 * the home fragment and the menu contents. The fields utente, selectedLine, prepaid, widgetAction,
 * widgetMsisdn, mid and isPushNotification are shared state read across these methods, so
 * line-dependent handlers expect a successful onLoginDone to have set utente. Results from
 * external activities are forwarded to whichever fragments registered through the setters.
 */
package it.wind.valvoNix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tagmanager.TagManager;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.ralnevan.rn.HttpHelper;
import com.ralnevan.rn.NotificationDBA;
import com.ralnevan.rn.RichNotification;
import com.ralnevan.sdk.NotificationsUtility;
import com.ralnevan.sdk.api.RalnevanLocation;
import com.ralnevan.sdk.api.RalnevanSDK;
import com.ralnevan.sdk.metrics.MetricAction;

import it.wind.valvoNix.adapter.MenuAdapter;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.commons.WindTracker;
import it.wind.valvoNix.fragment.home.SommarioFissoFragment;
import it.wind.valvoNix.fragment.home.SommarioPostFragment;
import it.wind.valvoNix.fragment.home.SommarioPreFragment;
import it.wind.valvoNix.fragment.myticket.MyTicketFragment;
import it.wind.valvoNix.fragment.notlogged.HomeLoginContainer;
import it.wind.valvoNix.fragment.notlogged.LoginContainer;
import it.wind.valvoNix.fragment.notlogged.LoginFragment;
import it.wind.valvoNix.fragment.novita.NovitaFragment;
import it.wind.valvoNix.fragment.novita.VideoEnabledWebChromeClient;
import it.wind.valvoNix.fragment.offerta.OffertaMobileTabManager;
import it.wind.valvoNix.fragment.ricarica.AutoricaricaFragment;
import it.wind.valvoNix.fragment.ricarica.RicaricaFragmentPre;
import it.wind.valvoNix.fragment.ricarica.SingolaRicaricaNuovaCartaFragment;
import it.wind.valvoNix.fragment.trafficocosti.FatturaPayFragment;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiFissoFragment;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiPostFragment;
import it.wind.valvoNix.fragment.tuoidati.GestioneAreaClientiFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.model.User;
import it.wind.valvoNix.model.WindMenuItem;
import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.FragmentMessageListener;
import it.wind.valvoNix.utils.MenuItemsCreator;
import it.wind.valvoNix.utils.NotificheUtils;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;
import it.wind.valvoNix.utils.WindConstants;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import valvonix.wind.it.windcommon.model.LineList;
import valvonix.wind.it.windcommon.model.WidgetLine;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

public class MainSlidingActivity extends FragmentActivity implements FragmentMessageListener {

	/**
	 * Fragments registered through the setters below; onActivityResult forwards activity results
	 * to them, the first three for every request code and the rest only for their own payment or
	 * scan request codes.
	 */
	private LoginFragment facebookAutorizeListener;
	private GestioneAreaClientiFragment facebookAutorizeListenerAreaCliente;
	private ValvoNixFragment facebookRegistrationAuthorizeListener;
	/**
	 * Receives both REQUEST_PAYPAL and READING_C_C_CODE results in onActivityResult.
	 */
	private ValvoNixFragment ricaricaFragment;
	private SingolaRicaricaNuovaCartaFragment ricaricaNuovaCartaFragment;
	private FatturaPayFragment fatturaPayFragment;
	private AutoricaricaFragment autoricaricaFragment;

	/**
	 * Login result whose lines, customer code and flags feed createUserInstanceWithLine and the
	 * side menu; only a successful onLoginDone assigns it.
	 */
	private LoginUidPwd utente;
	/**
	 * Line whose data the home screen, the footer and the User singleton show; onLoginDone sets it
	 * to null when the login fails.
	 */
	private Line selectedLine;
	private DrawerLayout mDrawerLayout;
	private WindProgressDialog progressDialog;
	/**
	 * Assigned to this in onCreate and used as the Context for dialogs, preferences and listeners.
	 */
	private  MainSlidingActivity mContext; 
	/**
	 * The "settings" file holds novita, prefNumber, language, ticket and first, all read or
	 * written in this class.
	 */
	private SharedPreferences settingPrefs;
	private SharedPreferences.Editor settingPrefsEdit;
	/**
	 * Holds the encrypted userID and the password that widget updates compare and forward; a
	 * successful logout clears it.
	 */
	private SharedPreferences userPrefs;
	/**
	 * The "json" preferences, which loadHome clears on every run.
	 */
	private SharedPreferences jsonPrefs;
	private ImageView btnSlide;
	private ListView menuList1;
	private ListView menuList2;
	private LinearLayout menu_conteiner;
	private static final String PROJECT_NUM = "YOUR_GCM_SENDER_ID";
	/**
	 * Set only in onCreate from the static isTablet check; it selects drawer or panel layout and
	 * whether back locks the orientation to portrait.
	 */
	private boolean isTablet;
	/**
	 * Widget launch extras: widgetMsisdn picks the line in onLoginDone and widgetAction picks the
	 * screen in loadHome, which then resets widgetAction to empty.
	 */
	private String widgetAction;
	private String widgetMsisdn;
	private MenuAdapter adapter;

	private VideoEnabledWebChromeClient webChromeClient;  // for video
	private WebView webView;
	/**
	 * Read by backToHomePage; onLoginDone sets it and logout or showLoginPage clear it.
	 */
	private Boolean userLogged = false;
	private WindTracker mTracker;
	/**
	 * True while the latest intent carried a non-empty "mid"; loadHome takes the push path once
	 * and then resets it, and showInbox also resets it.
	 */
	private boolean isPushNotification;
	private String mid;
	/**
	 * When true, back opens the exit confirmation instead of navigating; fragments set it through
	 * showLogoutPopup.
	 */
	private boolean showLogoutPopup = false;

	/**
	 * One-shot action run by the drawer listener once the drawer has closed, then cleared;
	 * willCloseLeftMenu assigns it.
	 */
	private CloseListener callback;

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the SDK each time the activity becomes visible, then compares the key passed in
		// with the key the SDK reports; a mismatch updates the registration and wipes the SDK's
		// own preference file so it is rebuilt.
		RalnevanSDK.start(getApplicationContext(), "YOUR_RALNEVAN_APP_KEY", PROJECT_NUM);
		if (!(TextUtils.equals("YOUR_RALNEVAN_APP_KEY", RalnevanSDK.getAppKey(this)))) {
			// app key has changed, update registration!
			RalnevanSDK.updateRegistrationData(this);
			SharedPreferences sp = getSharedPreferences("RALNEVAN_SDK_DATA",Context.MODE_PRIVATE);
			sp.edit().clear().apply();
			Tools.windLogD("something has changed");
		}
	}

	@Override
	public void onStop() {
		// The receiver is registered in onResume; unregistering one that is not registered throws
		// IllegalArgumentException, so any error is only logged.
		try{
			unregisterReceiver(receiver); 
		}catch(Exception e){
			Tools.windLog("Error: "+e);
		}
		super.onStop();
	}

	/**
	 * onBackPressed consults the chrome client and the web view stored here, so a page or
	 * full-screen video handles back before the app does.
	 */
	public void setWebChromeClient (VideoEnabledWebChromeClient webChromeClient) {
		this.webChromeClient = webChromeClient;
	}

	public WebView getWebView() {
		return this.webView;
	}

	public void setWebView (WebView webView) {
		this.webView = webView;
	}

	public void setFacebookAutorizeListener(LoginFragment facebookAutorizeListener){
		this.facebookAutorizeListener = facebookAutorizeListener;
	}

	public void setFacebookRegAutorizeListener(ValvoNixFragment facebookAutorizeListener){
		this.facebookRegistrationAuthorizeListener = facebookAutorizeListener;
	}

	public void setRicaricaricaPayPalListener(ValvoNixFragment ricaricaFragment){
		this.ricaricaFragment = ricaricaFragment;
	}
	public void setRicaricaricaNuovaCartaListener(SingolaRicaricaNuovaCartaFragment ricaricaNuovaCartaFragment){
		this.ricaricaNuovaCartaFragment = ricaricaNuovaCartaFragment;
	}
	public void setFattureOCRlListener(FatturaPayFragment fatturaPayFragment){
		this.fatturaPayFragment = fatturaPayFragment;
	}
	public void setAutoricaricaOCRlListener(AutoricaricaFragment autoricaricaFragment){
		this.autoricaricaFragment = autoricaricaFragment;
	}
	
	/**
	 * True once a "PRE" line has been seen; onLoginDone resets it to false, findPreferredLine and
	 * hasPrepaidLine set it, and it flows into User and the menu items.
	 */
	boolean prepaid = true;



	/**
	 * Builds the layout, records the device class, configures notifications and the drawer, and
	 * notes a push id; it always starts on HomeLoginContainer, whose login flow later calls
	 * onLoginDone.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intentService= new Intent(this, ResumeServices.class);
		startService(intentService);
		setContentView(R.layout.main_sliding_activity);
		Configuration config = getResources().getConfiguration();
		menu_conteiner=(LinearLayout) findViewById(R.id.menu_conteiner);
		mContext=this;

		// Without coarse location permission the user is sent to the settings prompt with request
		// code 200, and the widget extras are not read here, so such a launch reaches onLoginDone
		// with widgetMsisdn unset.
		if (ContextCompat.checkSelfPermission(mContext,android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			WindAlert.showSettingMessage(this,android.Manifest.permission.ACCESS_COARSE_LOCATION,200);
		} else {
			RalnevanLocation.enableRepetitiveLocUpdate(getApplicationContext());
			LocalityTagUtil.update(this);
			if((getIntent()!=null)&&(getIntent().getExtras()!=null)){
				widgetMsisdn=getIntent().getExtras().getString("msisdn");
				widgetAction=getIntent().getExtras().getString("w_action");
			}
		}
		
		

		mDrawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
		settingPrefs=mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		settingPrefsEdit=settingPrefs.edit();
		userPrefs=mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences tabletPrefs=mContext.getSharedPreferences("tablet", Context.MODE_PRIVATE);
		jsonPrefs=mContext.getSharedPreferences("json", Context.MODE_PRIVATE);

		// The tablet flag is also written synchronously to the "tablet" preferences; tablets get
		// free rotation, while phones keep the orientation given elsewhere.
		if(isTablet(config,this)){
			isTablet=true;
			tabletPrefs.edit().putBoolean("isTablet", true).commit();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}else{
			tabletPrefs.edit().putBoolean("isTablet", false).commit();
		}

		if(RalnevanSDK.isNotificationEnabled(mContext)){
			Tools.windLog("Notification Enabled with xid: "+RalnevanSDK.getXidKey(this));
		}else{
			Tools.windLog("Notification Disabled");
		}

		if(RalnevanSDK.isDefaultNotificationsEnabled(mContext)){
			Tools.windLog("Default Notification Enabled");
		}else{
			Tools.windLog("Default Notification Disabled");
		}

		// "novita" defaults to true, so notifications are enabled unless the user has switched
		// them off.
		boolean novita=settingPrefs.getBoolean("novita", true);
		if(novita){
			RalnevanSDK.enableNotification(mContext);		
		}else{
			RalnevanSDK.disableNotification(mContext);
		}

		btnSlide = (ImageView) ((ViewGroup)findViewById(R.id.heaederBar))
				.findViewById(R.id.menuButton);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
		// Only onDrawerClosed acts: it hides the keyboard and runs the callback left by
		// willCloseLeftMenu exactly once, which lets a drawer click swap fragments only after the
		// drawer has fully closed.
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int arg0) {
			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {
			}

			@Override
			public void onDrawerOpened(View arg0) {
			}

			@Override
			public void onDrawerClosed(View arg0) {
				Tools.hideSoftKeyboard(mContext);
				if(callback!=null){
					callback.onClose();
					callback=null;
				}
			}
		});

		// Phones always use the drawer with the header button toggling it; tablets show the fixed
		// menu panel in landscape and fall back to the drawer in portrait, the same rules
		// onConfigurationChanged applies later.
		if(!isTablet){
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			btnSlide.setVisibility(View.VISIBLE);
			btnSlide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(mDrawerLayout.isDrawerOpen(menuList1)){
						mDrawerLayout.closeDrawer(Gravity.LEFT);
					}else{
						mDrawerLayout.openDrawer(Gravity.START);
					}
				}
			});
		}else{
			if(config.orientation == Configuration.ORIENTATION_LANDSCAPE){
				if(menuList2!=null){
					mDrawerLayout.closeDrawer(Gravity.LEFT);
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					menu_conteiner.setVisibility(View.VISIBLE);
					btnSlide.setVisibility(View.GONE);
				}
			}else{
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				menu_conteiner.setVisibility(View.GONE);
				btnSlide.setVisibility(View.VISIBLE);
				btnSlide.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(mDrawerLayout.isDrawerOpen(menuList1)){
							mDrawerLayout.closeDrawer(Gravity.LEFT);
						}else{
							mDrawerLayout.openDrawer(Gravity.START);
						}
					}
				});
			}
		}
		// A non-empty "mid" extra marks a launch from a push notification: the open is reported as
		// an inbox click, and loadHome later shows the notification screen.
		Intent intent = getIntent();

		if (intent != null && intent.getExtras() != null) {
			this.mid = intent.getExtras().getString("mid");
		}
		if (!TextUtils.isEmpty(mid)) {
			isPushNotification = true;
			RalnevanSDK.addMetric(this, MetricAction.RN_INBOX_CLICKED, mid);
		} else {
			isPushNotification = false;
		}

		// The first screen is always the login container; the home appears only after login
		// reaches onLoginDone.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.mainContainer, new HomeLoginContainer());
		ft.commit();




	}

	/**
	 * A push intent (non-empty mid) goes straight to loadHome with the current session; any other
	 * intent reads the widget extras and restarts from the login container.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent matters because loadHome reads "trm", "trmContent" and "idPushYouTube" from
		// getIntent(); an intent without extras replaces neither the intent nor mid, so both keep
		// their earlier values.
		if (intent != null && intent.getExtras() != null) {
			this.mid = intent.getExtras().getString("mid");
			setIntent(intent);
		}
		if (!TextUtils.isEmpty(this.mid)) {
			this.isPushNotification = true;
			loadHome();
		} else {
			this.isPushNotification = false;
			// A widget's intent: the login container signs in again with its credentials, and
			// onLoginDone and loadHome read its line and action.
			if (intent != null && intent.getExtras() != null) {
				widgetMsisdn = intent.getExtras().getString("msisdn");
				widgetAction = intent.getExtras().getString("w_action");
			}
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.mainContainer, new HomeLoginContainer());
			ft.commit();
		}
	};

	/**
	 * Sends ACTION_APPWIDGET_UPDATE to each placed instance of the five widget providers. Each
	 * widget keeps its encrypted uid in its own "widgets"+id preferences; when it decrypts to the
	 * app's user, the stored password rides along as "newPassword". Example: widget id 7 reads
	 * file "widgets7".
	 */
	public void updateMyWidgets(Context context){
		AppWidgetManager man = AppWidgetManager.getInstance(context);
		String appUser=Crypter.decrypt(mContext, userPrefs.getString("userID", ""));
		String appPass=userPrefs.getString("password", "");	
		int[] widgetIds= man.getAppWidgetIds(new ComponentName(context,ValvoNixWidgetProvider.class));
		// An empty id array skips the loop; an empty uid never matches, so a widget without a
		// stored user is updated without a password.
		for(int i=0;i<widgetIds.length;i++){
			Intent updateIntent = new Intent(context,ValvoNixWidgetProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,widgetIds[i]);
			SharedPreferences wPref=mContext.getSharedPreferences("widgets"+widgetIds[i], Context.MODE_PRIVATE);
			String username=Crypter.decrypt(mContext, wPref.getString("uid", ""));
			if(!TextUtils.isEmpty(username)&&(username.equals(appUser))){
				updateIntent.putExtra("newPassword", appPass);
			}
			context.sendBroadcast(updateIntent);
		}
		widgetIds= man.getAppWidgetIds(new ComponentName(context,ValvoNixTextWidgetProvider.class));
		for(int i=0;i<widgetIds.length;i++){
			Intent updateIntent = new Intent(context,ValvoNixTextWidgetProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,widgetIds[i]);
			SharedPreferences wPref=mContext.getSharedPreferences("widgets"+widgetIds[i], Context.MODE_PRIVATE);
			String username=Crypter.decrypt(mContext, wPref.getString("uid", ""));
			if(!TextUtils.isEmpty(username)&&(username.equals(appUser))){
				updateIntent.putExtra("newPassword", appPass);
			}
			context.sendBroadcast(updateIntent);
		}
		widgetIds= man.getAppWidgetIds(new ComponentName(context,ValvoNixWidgetDarkProvider.class));
		for(int i=0;i<widgetIds.length;i++){
			Intent updateIntent = new Intent(context,ValvoNixWidgetDarkProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,widgetIds[i]);
			SharedPreferences wPref=mContext.getSharedPreferences("widgets"+widgetIds[i], Context.MODE_PRIVATE);
			String username=Crypter.decrypt(mContext, wPref.getString("uid", ""));
			if(!TextUtils.isEmpty(username)&&(username.equals(appUser))){
				updateIntent.putExtra("newPassword", appPass);
			}
			context.sendBroadcast(updateIntent);
		}
		widgetIds= man.getAppWidgetIds(new ComponentName(context,ValvoNixTextWidgetDarkProvider.class));
		for(int i=0;i<widgetIds.length;i++){
			Intent updateIntent = new Intent(context,ValvoNixTextWidgetDarkProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,widgetIds[i]);
			SharedPreferences wPref=mContext.getSharedPreferences("widgets"+widgetIds[i], Context.MODE_PRIVATE);
			String username=Crypter.decrypt(mContext, wPref.getString("uid", ""));
			if(!TextUtils.isEmpty(username)&&(username.equals(appUser))){
				updateIntent.putExtra("newPassword", appPass);
			}
			context.sendBroadcast(updateIntent);
		}
		widgetIds= man.getAppWidgetIds(new ComponentName(context,WidgetMultiProvider.class));
		for(int i=0;i<widgetIds.length;i++){
			Intent updateIntent = new Intent(context,WidgetMultiProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,widgetIds[i]);
			SharedPreferences wPref=mContext.getSharedPreferences("widgets"+widgetIds[i], Context.MODE_PRIVATE);
			String username=Crypter.decrypt(mContext, wPref.getString("uid", ""));
			if(!TextUtils.isEmpty(username)&&(username.equals(appUser))){
				updateIntent.putExtra("newPassword", appPass);
			}
			context.sendBroadcast(updateIntent);
		}
	}

	/**
	 * Every pause notifies the widgets through stopMyWidget, before the superclass pause runs.
	 */
	@Override
	protected void onPause() {
		stopMyWidget(mContext);
		super.onPause();
	}

	/**
	 * Same per-widget broadcast as updateMyWidgets, with an extra "Act" set to "Cancel", sent to
	 * the four providers other than WidgetMultiProvider; how each provider reacts to that extra is
	 * decided in the provider.
	 */
	public void stopMyWidget(Context context){
		AppWidgetManager man = AppWidgetManager.getInstance(context);
		String appUser=Crypter.decrypt(mContext, userPrefs.getString("userID", ""));
		String appPass=userPrefs.getString("password", "");
		int[] widgetIds= man.getAppWidgetIds(new ComponentName(context,ValvoNixWidgetProvider.class));
		for(int i:widgetIds){
			Intent updateIntent = new Intent(context,ValvoNixWidgetProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,i);
			updateIntent.putExtra("Act", "Cancel");
			SharedPreferences wPref=mContext.getSharedPreferences("widgets"+i, Context.MODE_PRIVATE);
			String username=Crypter.decrypt(mContext, wPref.getString("uid", ""));
			if(!TextUtils.isEmpty(username)&&(username.equals(appUser))){
				updateIntent.putExtra("newPassword", appPass);
			}
			context.sendBroadcast(updateIntent);
		}
		widgetIds= man.getAppWidgetIds(new ComponentName(context,ValvoNixTextWidgetProvider.class));
		for(int i:widgetIds){
			Intent updateIntent = new Intent(context,ValvoNixTextWidgetProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,i);
			updateIntent.putExtra("Act", "Cancel");
			SharedPreferences wPref=mContext.getSharedPreferences("widgets"+i, Context.MODE_PRIVATE);
			String username=Crypter.decrypt(mContext, wPref.getString("uid", ""));
			if(!TextUtils.isEmpty(username)&&(username.equals(appUser))){
				updateIntent.putExtra("newPassword", appPass);
			}
			context.sendBroadcast(updateIntent);
		}
		widgetIds= man.getAppWidgetIds(new ComponentName(context,ValvoNixWidgetDarkProvider.class));
		for(int i:widgetIds){
			Intent updateIntent = new Intent(context,ValvoNixWidgetDarkProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,i);
			updateIntent.putExtra("Act", "Cancel");
			SharedPreferences wPref=mContext.getSharedPreferences("widgets"+i, Context.MODE_PRIVATE);
			String username=Crypter.decrypt(mContext, wPref.getString("uid", ""));
			if(!TextUtils.isEmpty(username)&&(username.equals(appUser))){
				updateIntent.putExtra("newPassword", appPass);
			}
			context.sendBroadcast(updateIntent);
		}
		widgetIds= man.getAppWidgetIds(new ComponentName(context,ValvoNixTextWidgetDarkProvider.class));
		for(int i:widgetIds){
			Intent updateIntent = new Intent(context,ValvoNixTextWidgetDarkProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,i);
			updateIntent.putExtra("Act", "Cancel");
			SharedPreferences wPref=mContext.getSharedPreferences("widgets"+i, Context.MODE_PRIVATE);
			String username=Crypter.decrypt(mContext, wPref.getString("uid", ""));
			if(!TextUtils.isEmpty(username)&&(username.equals(appUser))){
				updateIntent.putExtra("newPassword", appPass);
			}
			context.sendBroadcast(updateIntent);
		}
	}

	/**
	 * Registered here and unregistered in onStop, so "badgeUpdate" broadcasts refresh the menu
	 * only between resume and stop.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter iFilt = new IntentFilter();
		iFilt.addAction("badgeUpdate");
		registerReceiver(receiver, iFilt);
	}
	
	/**
	 * Any "badgeUpdate" broadcast rebuilds the side menu, which recounts unread notifications; the
	 * 0 passed on is only logged.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			updateMenuNotifiche(0);
		}
	};

	/**
	 * Rebuilds the side menu: counts unread notifications for the line, sorts the lines in place,
	 * builds the items with MenuItemsCreator and shares one MenuAdapter between the drawer list
	 * and the tablet panel list, whichever exist. Any Throwable is logged and the rest of the
	 * setup is skipped.
	 */
	public void populateSideMenu(boolean isLogged, List<Line> lines,Line line, boolean rsd){
		try{
			int notifyBadge=countUnreadNotifs(line);
			if(lines!=null){
				Collections.sort(lines);
			}
			try{
				menuList1 = (ListView) findViewById(R.id.list);
			}catch(Exception ex){
				Tools.windLog("Error: "+ex);
				ex.printStackTrace();
			}
			menuList2 = (ListView) findViewById(R.id.list_tab);
			adapter= new MenuAdapter(mContext, 
					MenuItemsCreator.createItems(this, isLogged, line, prepaid, rsd,notifyBadge), 
					lines,line,isLogged); 
			if (menuList1 != null) menuList1.setAdapter(adapter);   
			if (menuList2 != null) menuList2.setAdapter(adapter);
			// "first" is written true on every rebuild.
			settingPrefsEdit.putBoolean("first", true).commit();

			if(menuList1!=null){
				// Drawer clicks: row 0 while logged in toggles the line list, a row with child
				// items toggles that sub-list, and any other row closes the drawer and swaps in
				// its fragment from the close callback.
				menuList1.setOnItemClickListener( new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(final AdapterView<?> parent,final View view, final int position, long id) {
						//send event click menu
						try{
							Tools.sendEventMenu(MainSlidingActivity.this, (WindMenuItem)parent.getItemAtPosition(position));
						}catch(Exception e){}
						// A click whose view is the preferred-line checkbox is kept from toggling
						// the line list.
						if(position==0 && isLogged && view.getId() != R.id.preferred_line_check){
							adapter.setLineOpen(!adapter.isLineOpen());
							adapter.notifyDataSetChanged();
						} else if ( ( (WindMenuItem) adapter.getItem(position)).getChildItems() != null && isLogged) {
							adapter.setMyPayOpen(!adapter.isMyPayOpen());
							adapter.notifyDataSetChanged();

						} else {         
							willCloseLeftMenu(new CloseListener() {
								@Override
								public void onClose() {
									WindMenuItem wmi=(WindMenuItem)parent.getItemAtPosition(position);
									if((wmi.getFragment()!=null)){
										// A fragment already added is not replaced again; an
										// inactive item clicked while logged out still opens its
										// fragment but also shows the need-login alert.
										if(!wmi.getFragment().isAdded()){
											getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, wmi.getFragment()).commit();
										}
										if(!(isLogged)&&(!wmi.isActive())){
											WindAlert wa=new WindAlert(mContext, getString(R.string.app_name), getString(R.string.need_login));
											wa.show();
										}
									}
								}
							});
						}
					}
				});
			}
			// Panel clicks on tablets follow the same rules but replace the fragment at once, with
			// no drawer close to wait for.
			if(menuList2!=null) menuList2.setOnItemClickListener( new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
					//send event click menu
					try{
						Tools.sendEventMenu(MainSlidingActivity.this, (WindMenuItem)parent.getItemAtPosition(position));
					}catch(Exception e){}
					if(position==0 && isLogged && view.getId() != R.id.preferred_line_check){
						adapter.setLineOpen(!adapter.isLineOpen());
						adapter.notifyDataSetChanged();
					} else if ( ( (WindMenuItem) adapter.getItem(position)).getChildItems() != null && isLogged) {
						adapter.setMyPayOpen(!adapter.isMyPayOpen());
						adapter.notifyDataSetChanged();

					} else { 
						WindMenuItem wmi=(WindMenuItem)parent.getItemAtPosition(position);
						if((wmi.getFragment()!=null)){
							if(!wmi.getFragment().isAdded()){
								getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, wmi.getFragment()).commit();
							}
							if(!(isLogged)&&(!wmi.isActive())){
								WindAlert wa=new WindAlert(mContext, getString(R.string.app_name), getString(R.string.need_login));
								wa.show();
							}
						}
					}
				}
			});
		}catch(Throwable t){
			Tools.windLog(t.getMessage());
		}
	}
	
	/**
	 * Counts unread notifications that belong to the given line. A non-expired one whose content
	 * yields a line through checkTrmLine is dropped when that line's msisdn differs; expired ones,
	 * ones without content and ones yielding no line all count. Example: 3 unread, one tied to
	 * another number, gives 2.
	 */
	public int countUnreadNotifs(Line userLine){
		NotificationDBA notificationEntity = new NotificationDBA(this);
		ArrayList<RichNotification> richNotifList = notificationEntity.getNotReadNotify();
		Iterator<RichNotification> itr = richNotifList.iterator();
		while(itr.hasNext()){
			RichNotification rn = itr.next();
			if(!rn.isExpired()){
				String content = rn.getContent();
				if(!TextUtils.isEmpty(content)){
					Line l = NotificheUtils.checkTrmLine(content, this.mContext);
					if (l != null) {
						if(!TextUtils.equals(l.getMsisdn(),userLine.getMsisdn())){
							itr.remove();
						}
					}
				}
			}
		}
		return richNotifList.size();
	}

	/**
	 * On success it stores the user, picks the line (a widget msisdn overrides the preferred one),
	 * rebuilds User, loads home, syncs push tags and updates widgets; on failure it only clears
	 * the line. Both paths rebuild the side menu.
	 */
	@Override
	public void onLoginDone(final boolean isLogged, LoginUidPwd usr, boolean rsd) {
		userLogged=isLogged;
		final List<Line> lines=new ArrayList<Line>();
		// prepaid is reset here and recomputed by findPreferredLine and hasPrepaidLine before
		// createUserInstanceWithLine copies it into User.
		this.prepaid=false;
		if(isLogged){
			// "ticket" counts successful logins up to 6: a stored 5 becomes 6, while 6 stays 6.
			int counter=settingPrefs.getInt("ticket",0);
			if(counter<=5){
				counter++;
				settingPrefsEdit.putInt("ticket", counter).commit();
			}
			utente=usr; 
			lines.addAll(utente.getLogin().getLines());
			selectedLine=findPreferredLine();
			// findPreferredLine with an msisdn falls back to the first sorted line when no line
			// matches.
			if(!TextUtils.isEmpty(widgetMsisdn)){
				selectedLine=findPreferredLine(widgetMsisdn);
			}
			hasPrepaidLine();
			createUserInstanceWithLine(selectedLine,isLogged);
			User.getInstance().setHashMsisdn(usr.getHashedMasterMsisdn());
			User.getInstance().setClusterId(usr.getClusterID());
			loadHome();
			// Each tag block below follows one pattern: when the value saved in "tags" differs
			// from the current one, the new tag is added, the old one removed and the new value
			// saved; all saves are committed together at the end. On a first run the saved value
			// is "", so a bare prefix tag such as "OSV_" is also removed.
			SharedPreferences tagPrefs=mContext.getSharedPreferences("tags", Context.MODE_PRIVATE);
			SharedPreferences.Editor tagPrefseEditor=tagPrefs.edit(); 
			// This local shadows the field and only decides the USER_PREPAID tag: added when any
			// line is "PRE", removed otherwise.
			boolean prepaid=false;
			for(Line line:lines){
				if((line.getPayment_type()!=null)&&(line.getPayment_type().equalsIgnoreCase("PRE"))){
					prepaid=true;
					RalnevanSDK.addTag(this,"USER_PREPAID");
					break;
				}
			}
			if(!prepaid) 
			{
				RalnevanSDK.unTag(this,"USER_PREPAID");
			}
			TelephonyManager tel = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
			RalnevanSDK.addTag(this, "OS_Android");

			if(!tagPrefs.getString("Build.VERSION.RELEASE","").equals(Build.VERSION.RELEASE)){
				RalnevanSDK.addTag(this, "OSV_"+Build.VERSION.RELEASE);
				RalnevanSDK.unTag(this, "OSV_"+tagPrefs.getString("Build.VERSION.RELEASE",""));
				tagPrefseEditor.putString("Build.VERSION.RELEASE",Build.VERSION.RELEASE);
			} 

			if(!tagPrefs.getString("Build.MANUFACTURER","").equals(Build.MANUFACTURER)){
				RalnevanSDK.addTag(this, "DV_"+Build.MANUFACTURER);
				RalnevanSDK.unTag(this, "DV_"+tagPrefs.getString("Build.MANUFACTURER",""));
				tagPrefseEditor.putString("Build.MANUFACTURER",Build.MANUFACTURER);
			}

			if(!tagPrefs.getString("Build.MODEL","").equals(Build.MODEL)){
				RalnevanSDK.addTag(this, "DM_"+Build.MODEL);
				RalnevanSDK.unTag(this, "DM_"+tagPrefs.getString("Build.MODEL",""));
				tagPrefseEditor.putString("Build.MODEL",Build.MODEL);
			} 

			try {
				// The version name comes from the package manager; a NameNotFoundException only
				// logs and skips the app-version tag.
				if(!tagPrefs.getString("APP.VERSION","").equals(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName)){
					RalnevanSDK.addTag(this, "AV_"+this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
					RalnevanSDK.unTag(this, "AV_"+tagPrefs.getString("APP.VERSION",""));
					tagPrefseEditor.putString("APP.VERSION", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
				}
			} catch (PackageManager.NameNotFoundException e) {
				Tools.windLog("Error: "+e);
			}

			// The first non-loopback IPv4 address itself is the tag, with no prefix.
			if(!tagPrefs.getString("IP","").equals(getLocalIpAddress())){
				RalnevanSDK.addTag(this, getLocalIpAddress());
				RalnevanSDK.unTag(this, tagPrefs.getString("IP",""));
				tagPrefseEditor.putString("IP", getLocalIpAddress());
			}

			// An empty operator code becomes the tag "CARRIER_UNKNWON", spelled as the code writes
			// it; otherwise the name from convertOperator, or the raw code when unmapped, is the
			// tag.
			String operator=convertOperator(tel.getNetworkOperator());
			if(!tagPrefs.getString("NetworkOperatorName","").equals(operator)){
				if(TextUtils.isEmpty(operator)){
					RalnevanSDK.addTag(this, "CARRIER_UNKNWON");
					RalnevanSDK.unTag(this, tagPrefs.getString("NetworkOperatorName",""));
					tagPrefseEditor.putString("NetworkOperatorName", "CARRIER_UNKNWON");
				}else{
					RalnevanSDK.addTag(this,operator);
					RalnevanSDK.unTag(this,  tagPrefs.getString("NetworkOperatorName",""));
					tagPrefseEditor.putString("NetworkOperatorName", operator);
				}
			}

			tagPrefseEditor.commit();
			// Widgets are refreshed after login, so those belonging to this user receive the
			// stored password.
			updateMyWidgets(mContext);
		}else{
			// On failure the lines list stays empty, so the menu is built in its logged-out form;
			// enableRecharge uses this path on purpose.
			selectedLine=null;
		}
		// populateSideMenu touches views, so it is posted to the UI thread, letting onLoginDone be
		// called from any thread.
		Runnable run= new Runnable(){
			@Override
			public void run() {
				populateSideMenu(isLogged, lines,selectedLine,rsd);
			}
		};
		runOnUiThread(run);
	}

	/**
	 * Maps an MCC+MNC string from TelephonyManager to a display name for the codes listed in the
	 * branches; any other code, an empty string or null is returned unchanged.
	 */
	private String convertOperator(String mccMnc){
		if(!TextUtils.isEmpty(mccMnc)){
			if(mccMnc.equals("22201")){
				mccMnc="TIM";
			}else if(mccMnc.equals("22207")){
				mccMnc="Noverca";
			}else if(mccMnc.equals("22210")){
				mccMnc="Vodafone IT";
			}else if(mccMnc.equals("22230")){
				mccMnc="RFI";
			}else if(mccMnc.equals("22234")){
				mccMnc="BT Italia";
			}else if(mccMnc.equals("22235")){
				mccMnc="Lyca Italy";
			}else if(mccMnc.equals("22288")){
				mccMnc="I WIND";
			}else if(mccMnc.equals("22299")){
				mccMnc="3 ITA";
			}
		}
		return mccMnc;
	}

	/**
	 * Stores the callback that onDrawerClosed runs, then closes the drawer if it is open. When the
	 * drawer is already closed no close event fires, so the callback waits for the next close;
	 * passing null clears any pending one. Errors while checking the drawer are logged.
	 */
	@Override
	public void willCloseLeftMenu(CloseListener callBack) {
		callback=callBack;
		try{
			if(mDrawerLayout.isDrawerOpen(menuList1)){
				mDrawerLayout.closeDrawer(Gravity.LEFT);
			}
		}catch(Exception e){
			Tools.windLog("Error: "+e);
		}
	}
	/**
	 * Opens the drawer from the left edge; enableRecharge calls it after rebuilding the menu.
	 */
	public void willOpenLeftMenu() {
		mDrawerLayout.openDrawer(Gravity.LEFT);
	}


	/**
	 * The dismissal is posted to the UI thread so callers on any thread can use it; a dialog never
	 * created is ignored and dismiss errors are logged.
	 */
	@Override
	public void hideProgressDialog(){
		Runnable run=new Runnable(){

			@Override
			public void run() {
				if(progressDialog!=null){
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						Tools.windLog("Error: "+e.getMessage());
					}
				}
			}
		};
		runOnUiThread(run);
	}


	@Override
	public void showProgressDialog() {
		showProgressDialog("Attendere...");
	}


	/**
	 * Each call creates a new WindProgressDialog in the field, so hideProgressDialog dismisses
	 * only the most recent one.
	 */
	@Override
	public void showProgressDialog(String message) {
		try {
			progressDialog=WindProgressDialog.newInstance();
			
				Runnable run= new Runnable(){
					@Override
					public void run() {
						try{
							// Shows the dialog fragment under tag "progress" when it is neither
							// showing nor added; if it has no Dialog it is shown again through the
							// manager; otherwise its existing Dialog is re-shown. onDestroy
							// removes the fragment by the same tag.
							if(!(progressDialog.isShowing())&&(!progressDialog.isAdded())){
								progressDialog.show(getSupportFragmentManager(), "progress");
							}else if(progressDialog.getDialog()==null){
								progressDialog.show(getSupportFragmentManager(),"progress");
							}else{
								progressDialog.getDialog().show();
							}
						}catch(Throwable e){
							Tools.windLog("Error: "+e.getMessage());
						}
					}
				};
				runOnUiThread(run);
		}catch (Throwable e) {
			Tools.windLog("Error: "+e.getMessage());
		}
	}

	

	/**
	 * Called with a menu row view whose tag holds the Line: switches to it, rebuilds User, saves
	 * it as preferred when the checkbox is ticked, rebuilds the menu and reloads home. Needs
	 * utente from a successful login.
	 */
	public void selectLine(View v) {
		selectedLine=(Line)v.getTag();
		createUserInstanceWithLine(selectedLine,true);
		CheckBox cb=(CheckBox)findViewById(R.id.checkbox_linea_pref);
		if(cb!=null&&cb.isChecked()){
			settingPrefs.edit().putString("prefNumber",selectedLine.getMsisdn()).commit();
		}
		populateSideMenu(true,utente.getLogin().getLines(),selectedLine,false);
		loadHome();
	}


	/**
	 * Same switch as selectLine, for a Line handed over by the home screen instead of a view tag.
	 */
	public void selectLineFromHome(Line l) {
		selectedLine=l;
		createUserInstanceWithLine(selectedLine,true);
		CheckBox cb=(CheckBox)findViewById(R.id.checkbox_linea_pref);
		if(cb!=null&&cb.isChecked()){
			settingPrefs.edit().putString("prefNumber",selectedLine.getMsisdn()).commit();
		}
		populateSideMenu(true,utente.getLogin().getLines(),selectedLine,false);
		loadHome();
	}

	/**
	 * Back goes first to the video-capable chrome client, then to the page history, and only then
	 * to backAction.
	 */
	@Override
	public void onBackPressed() {
		if(webChromeClient!=null&&webView!=null){
			// A false result from the chrome client's onBackPressed hands the press on to the web
			// view or to backAction.
			if(!webChromeClient.onBackPressed()){
				if(webView.canGoBack()) {
					webView.goBack();
				} else {
					backAction();
				}
			}
		} else if(webView!=null&&webView.canGoBack()) {
			webView.goBack();
		} else {
			backAction();
		}
	}

	/**
	 * Closes the drawer and locks phones to portrait. Without the popup flag it examines only the
	 * first non-null top-level fragment: its first visible child pops its own back stack when it
	 * has entries, otherwise home is reloaded; with no child list home is reloaded. If no child is
	 * visible nothing happens. With the flag set it asks to exit.
	 */
	private void backAction() {
		willCloseLeftMenu(null);
		if(!isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if(!showLogoutPopup){
			List<Fragment> frags=getSupportFragmentManager().getFragments();
			{
				for(Fragment fragment:frags){
					if(fragment!=null){
						List<Fragment> childFragments=fragment.getChildFragmentManager().getFragments();
						Tools.windLog("Frag: "+fragment.getClass().getName());
						if(childFragments!=null){
							for(Fragment cf:childFragments){
								if(cf!=null){
									Tools.windLog("Child Frag: "+cf.getClass().getName()+(cf.isVisible()?" v":""));
									if(cf.isVisible()){
										if(cf.getChildFragmentManager().getBackStackEntryCount()>0){
											cf.getChildFragmentManager().popBackStack();
										}else{
											backToHomePage();
										}
										break;
									}
								}
							}
						} else {
							backToHomePage();
						}
						break;
					}
				}
			}
		} else {
			exitPrompt(null);
		}
	}

	/**
	 * Non-cancelable dialog on the logout_popup layout carrying the exit text; the OK button
	 * finishes the activity and the other only dismisses the dialog.
	 */
	public void exitPrompt(View v){
		final Dialog dialog = new Dialog(mContext);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.logout_popup);
		TextView desc_title=(TextView)dialog.findViewById(R.id.desc_title);
		desc_title.setText(getResources().getString(R.string.conferma_esci));
		TextView ko_btn=(TextView)dialog.findViewById(R.id.ko_btn);
		TextView ok_btn=(TextView)dialog.findViewById(R.id.ok_btn);
		dialog.show();
		ko_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v2) {
				dialog.dismiss();
			}
		});
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v2) {
				try{
					dialog.dismiss();
					finish();
				} catch(Exception e) {
					Tools.windLog("Error: "+e.getMessage());
				}
			}
		});
	}

	/**
	 * Picks the summary by User's line type: "POST" and "FISSO" have their own screens and any
	 * other type gets the prepaid one. Logged out or with no type it shows LoginContainer.
	 * commitAllowingStateLoss lets this run even after state has been saved.
	 */
	public void backToHomePage(){
		String line_type=User.getInstance().getLineType();
		ValvoNixFragment f=new SommarioPreFragment();
		if((User.getInstance()!=null)&&(userLogged)&&(line_type!=null)){
			if(line_type.equals("POST")){
				f=new SommarioPostFragment();
			}else if(line_type.equals("FISSO")){
				f=new SommarioFissoFragment();
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, f).commitAllowingStateLoss();
		}else{
			ValvoNixFragment loginFragment = new LoginContainer();
			getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, loginFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Closes the drawer and, on the UI thread, clears "json" and picks the screen: a pending push
	 * opens the news screen (or offer tabs when the intent has "trm"), a widget action opens its
	 * screen, otherwise the summary for the line. It then sets the footer, attaches arguments and
	 * records the msisdn in User; errors are logged.
	 */
	public void loadHome(){
		if(selectedLine==null){
			selectedLine=findPreferredLine();
		}
		willCloseLeftMenu(null);
		
		Runnable run=new Runnable(){
			@Override
			public void run() {
				try{
					LinearLayout bar_footer_not_logged=(LinearLayout) findViewById(R.id.footerBar_not_logged);
					LinearLayout bar_footer_pre=(LinearLayout) findViewById(R.id.footerBar_pre);
					LinearLayout bar_footer_post=(LinearLayout) findViewById(R.id.footerBar_post);
					ValvoNixFragment f;
					jsonPrefs=mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
					jsonPrefs.edit().clear().commit();
					
					boolean trm= getIntent().getBooleanExtra("trm", false);
					String idPushYouTube=getIntent().getStringExtra("idPushYouTube"); 
					
					Bundle b=new Bundle();
					// When checkTrmLine finds a line in the push content, that line becomes
					// current and "action"="TRM" is passed along; isPushNotification is reset so
					// later home loads take the normal path.
					if( isPushNotification ) {
						f= new NovitaFragment();
						String pushContent = getIntent().getStringExtra("trmContent");
						
						Line pushLine = NotificheUtils.checkTrmLine(pushContent, mContext);
						if(pushLine!=null){
							selectedLine=pushLine;
							createUserInstanceWithLine(selectedLine,true);
							populateSideMenu(true, utente.getLogin().getLines(), selectedLine, false);
							b.putString("action", "TRM");
						}
						b.putString("mid", mid);
						if (trm) {
							f = new OffertaMobileTabManager();
						}else if(!(TextUtils.isEmpty(idPushYouTube))){
							b.putString("idPushYouTube", idPushYouTube);
						}
						isPushNotification = false;
					}else{
						// Outside the push path every home load refreshes the notification inbox
						// in the background; GetRNInboxTask then rebuilds the menu so the badge
						// matches.
						String url = NotificationsUtility.getUserRNUrl(mContext)+"&includePending=true";
						new GetRNInboxTask(url).execute();
						
						String payment_type=selectedLine.getPayment_type();
						String line_type=selectedLine.getLine_type();
						
						// Widget actions: "w_dispo" opens traffic and costs at start 2 for a
						// "POST" line (post screen for line type "WIND", fixed screen otherwise)
						// and recharge for other payment types; "w_news" opens news; "w_mytk"
						// opens tickets. Example: payment "POST", line type "WIND" gives
						// TrafficoCostiPostFragment with start=2.
						if(TextUtils.equals(widgetAction, "w_dispo")){
							if(TextUtils.equals(payment_type, "POST")){
								if(TextUtils.equals(line_type, "WIND")){
									f=new TrafficoCostiPostFragment();
									b.putInt("start", 2);
								}else{
									f=new TrafficoCostiFissoFragment();
									b.putInt("start", 2);
								}
							}else{
								f=new RicaricaFragmentPre();
							}
						}else if(TextUtils.equals(widgetAction, "w_news")){
							f=new NovitaFragment();
						}else if(TextUtils.equals(widgetAction, "w_mytk")){
							f=new MyTicketFragment();
						}else{
							// Line type "INFOSTRADA" wins over payment type, then payment "POST";
							// every other line gets the prepaid summary.
							f= new SommarioPreFragment();
							if(line_type.equals("INFOSTRADA")){
								f=new SommarioFissoFragment();
							}else if (payment_type.equals("POST")){
								f=new SommarioPostFragment();
							}

						}
					}
					// The widget action is consumed once, so the next home load shows the usual
					// summary.
					widgetAction="";
					// Footers change only when the logged-out footer exists in the layout: "PRE"
					// shows the prepaid footer and any other payment type the postpaid one.
					if(bar_footer_not_logged!=null){
						bar_footer_not_logged.setVisibility(View.GONE);
						if(selectedLine.getPayment_type().equals("PRE")){
							bar_footer_pre.setVisibility(View.VISIBLE);
							bar_footer_post.setVisibility(View.GONE);
						}else{
							bar_footer_pre.setVisibility(View.GONE);
							bar_footer_post.setVisibility(View.VISIBLE);
						}
					}
					f.setArguments(b);
					getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, f).commitAllowingStateLoss();
					User.getInstance().setMsisdn(selectedLine.getMsisdn());
				}catch(Throwable t){
					Tools.windLog(t.getMessage());
				}
			}
		};
		try{
			runOnUiThread(run);
		}catch(Throwable t){
			Tools.windLog(t.getMessage());
		}
	}

	/**
	 * Resets the User singleton and fills it from the line and utente; a null line returns null.
	 * Type is "POST" for a postpaid "WIND" line, "FISSO" for other postpaid lines or an
	 * "INFOSTRADA" line with empty payment type, and "PRE" otherwise. Example: payment "" with
	 * "INFOSTRADA" gives FISSO.
	 */
	public User createUserInstanceWithLine(Line l, boolean logged){
		User u=null;
		if (l != null) {
			String type = "PRE";
			if( (l.getPayment_type().isEmpty() &&  (l.getLine_type().equals("INFOSTRADA")) ||  (l.getPayment_type().equals("POST")))) {
				if (l.getLine_type().equals("WIND")) {
					type="POST";
				} else {
					type="FISSO";
				}
			}

			String sessione="";
			// Without a saved language the device language is upper-cased, so "it" becomes "IT".
			String language = settingPrefs.getString("language",Locale.getDefault().getLanguage().toUpperCase());
			u=User.clearInstance()
					.setContract_code(l.getContract_code())
					.setCustomer_code(utente.getCustomer_code())
					.setMsisdn(l.getMsisdn())
					.setLineType(type)
					.setSessionid(sessione)
					.setLogged(true)
					.setLines(utente.getLogin().getLines())
					.setLanguage(language);
			u.setConfiguration("wide_dispo_fatture",utente.getWideDispoFatture());
			u.setConfiguration("wide_dispo_ricarica",utente.getWideDispoRicarica());

			// When logged, all the user's lines are copied into WidgetLine objects and sent, with
			// the preferred line's msisdn, to WindActionService, but only if Play services report
			// SUCCESS.
			if(logged){
				LineList lineList = new LineList();
				ArrayList<WidgetLine> widgetLines = new ArrayList<WidgetLine>();
				// and convert your Line objects to the standard ones
				for(Line line:utente.getLogin().getLines()){
					WidgetLine widgetLine = new WidgetLine(
							line.getContract_code(),
							utente.getCustomer_code(),
							line.getLine_type(),
							line.getMsisdn(),
							line.getPayment_type()

							);
					widgetLines.add(widgetLine);
					lineList.setLines(widgetLines);
				}

				if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS){
					WindActionService.IntentBuilder builder = WindActionService.IntentBuilder.addNote(this);
					Intent intent = builder.build();
					intent.putExtra("lines", lineList);
					intent.putExtra("line_selected", findPreferredLine().getMsisdn());
					startService(intent);
				}
			}

			// Flag "Y" sets MGM and any other value clears it; the line's preNoTax flag sets Sme
			// the same way.
			if(TextUtils.equals(utente.getFlagPita(),"Y")){
				u.setMGM(true);
			}else{
				u.setMGM(false);
			}

			// prepaid must already have been computed, as onLoginDone does before calling here.
			u.setPrepaidLine(this.prepaid);

			u.setHasNoiPack(false);
			if(TextUtils.equals(l.getPreNoTax(),"Y")){
				u.setSme(true);
			}else{
				u.setSme(false);
			}

			// Sets hasInfostradaLine when any line has type "INFOSTRADA", case-insensitively;
			// otherwise the fresh instance keeps its default.
			for(Line line:utente.getLogin().getLines()){
				if( line.getLine_type().equalsIgnoreCase("INFOSTRADA")){
					u.setHasInfostradaLine(true);
					break;
				}
			}
		}
		return u;

	}

	/**
	 * Sorts the user's lines in place and returns the one whose msisdn equals the saved
	 * "prefNumber", else the first sorted line; without a login or a list it returns a new empty
	 * Line. While scanning it sets prepaid for "PRE" lines up to the match. Example: [A PRE, B
	 * POST] with B preferred sets prepaid and returns B.
	 */
	public Line findPreferredLine(){
		Line l;
		if((utente!=null)&&(utente.getLogin()!=null)){
			List<Line> listaLinee=utente.getLogin().getLines();
			if(listaLinee!=null){
				Collections.sort(listaLinee);
				ListIterator<Line> itr=listaLinee.listIterator();
				String prefNumber=settingPrefs.getString("prefNumber","");
				if(prefNumber.isEmpty()){
					l=listaLinee.get(0);
				}else{
					while(itr.hasNext()){
						l=itr.next();
						if((l!=null)&&(!TextUtils.isEmpty(l.getPayment_type()))){
							if(l.getPayment_type().equals("PRE")){
								prepaid=true;
							}
						}
						if((l!=null)&&(!TextUtils.isEmpty(l.getMsisdn()))&&l.getMsisdn().equals(prefNumber)){
							return l;
						}
					}
					l=listaLinee.get(0);
				}
			}else{
				l=new Line();
			}
		}else{
			l=new Line();
		}
		return l;
	}


/**
 * Same as findPreferredLine but matches the given msisdn, used for widget launches; an empty
 * msisdn returns the first sorted line without touching prepaid.
 */
public Line findPreferredLine(String msisid){
		Line l;
		if((utente!=null)&&(utente.getLogin()!=null)){
			List<Line> listaLinee=utente.getLogin().getLines();
			if(listaLinee!=null){
				Collections.sort(listaLinee);
				ListIterator<Line> itr=listaLinee.listIterator();
				if(TextUtils.isEmpty(msisid)){
					l=listaLinee.get(0);
				}else{
					while(itr.hasNext()){
						l=itr.next();
						if((l!=null)&&(!TextUtils.isEmpty(l.getPayment_type()))){
							if(l.getPayment_type().equals("PRE")){
								prepaid=true;
							}
						}
						if((l!=null)&&(!TextUtils.isEmpty(l.getMsisdn()))&&l.getMsisdn().equals(msisid)){
							return l;
						}
					}
					l=listaLinee.get(0);
				}
			}else{
				l=new Line();
			}
		}else{
			l=new Line();
		}
		return l;
	}



	/**
	 * Sets prepaid when any line has payment type "PRE"; it never clears it, relying on the reset
	 * in onLoginDone.
	 */
	public void hasPrepaidLine(){
		List<Line> listaLinee=utente.getLogin().getLines();
		ListIterator<Line> itr=listaLinee.listIterator();
		while(itr.hasNext()){
			Line l=itr.next();
			if((l!=null)&&(l.getPayment_type().equals("PRE"))){
				prepaid=true;
			}
		}
	}

	/**
	 * Returns the shared WindTracker after updating its language; the Analytics tracker and the
	 * Tag Manager data layer are created only when the singleton lacks them. synchronized keeps
	 * concurrent callers from creating them twice.
	 */
	@Override
	public synchronized WindTracker getTracker() {
		mTracker = WindTracker.getInstance();
		SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
		Locale.getDefault();
		String language=setting.getString("language",Locale.getDefault().getLanguage().toUpperCase());
		mTracker.setLanguage(language);
		if(mTracker.getAnalyticsTracker() == null){
			final GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			// Set dispatch period.
			analytics.setLocalDispatchPeriod(1);
			mTracker.setTracker(analytics.newTracker(R.xml.global_tracker));
		}
		if(mTracker.getTagManagerDL()==null){
			TagManager mTagManager = TagManager.getInstance(mContext);
			mTracker.setContainer(mTagManager.getDataLayer());
		}
		return mTracker;
	}

	public void foo(View v){
	}

	public void homeButton(View v) {
		if(selectedLine==null){
			selectedLine=findPreferredLine();
		}
		loadHome();
	}
	/**
	 * Non-cancelable confirmation on the logout_popup layout; OK dismisses it and starts logoutWL.
	 */
	public void logoutButton(View v) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.logout_popup);
		TextView ko_btn=(TextView)dialog.findViewById(R.id.ko_btn);
		TextView ok_btn=(TextView)dialog.findViewById(R.id.ok_btn);
		dialog.show();
		ko_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				logoutWL();
			}
		});
	}

	/**
	 * Notifies WindActionService when Play services are available, shows progress, closes the
	 * drawer and calls the remote submitLogout procedure. Only a response with isSuccessful true
	 * clears userPrefs, closes any Facebook session and resets the views; a failure or false
	 * result just hides the progress dialog, leaving the local login intact.
	 */
	public void logoutWL(){
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS){
			WindActionService.IntentBuilder builder = WindActionService.IntentBuilder.logout(this);
			Intent intent = builder.build();
			startService(intent);
		}
		showProgressDialog();
		String adapterName = "AuthAdapter";
		String procedureName = "submitLogout";
		willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(this,adapterName, procedureName, null, new WLResponseListener(){
			public void onFailure(WLFailResponse wlFailResponse) {
				Tools.windLog("155_40",wlFailResponse.getErrorMsg());
				hideProgressDialog();
			}

			@Override
			public void onSuccess(WLResponse response) {
				Tools.windLog("155_40",response.getResponseText());
				JSONObject responseJSON = response.getResponseJSON();
				try {
					Boolean isSuccessful = responseJSON.getBoolean("isSuccessful");
					if (isSuccessful) {
						userPrefs.edit().clear().commit();
						Session currentSession = Session.getActiveSession();
						// no Facebook session when the user did not log in through Facebook
						if (currentSession != null) {
							currentSession.closeAndClearTokenInformation();
						}
						updateViewAfterLogout();
					} else {
						hideProgressDialog();
					}
				} catch (Exception e) {
					hideProgressDialog();
					Tools.windLog("Error: "+e.getMessage());
				}
			}
		});
	}

	/**
	 * On the UI thread: marks the user logged out, returns to HomeLoginContainer tagged
	 * "login_fragment", clears User, rebuilds the menu logged out and shows only the logged-out
	 * footer.
	 */
	public void updateViewAfterLogout(){
		Runnable run= new Runnable(){
			@Override
			public void run() {
				userLogged=false;
				hideProgressDialog();
				getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer,new HomeLoginContainer(),"login_fragment").commit();

				LinearLayout bar_footer_not_logged=(LinearLayout) findViewById(R.id.footerBar_not_logged);
				LinearLayout bar_footer_pre=(LinearLayout) findViewById(R.id.footerBar_pre);
				LinearLayout bar_footer_post=(LinearLayout) findViewById(R.id.footerBar_post);
				User.clearInstance();
				populateSideMenu(false,null,null,false);
				if(bar_footer_not_logged!=null){
					bar_footer_not_logged.setVisibility(View.VISIBLE);
				}
				if(bar_footer_pre!=null){
					bar_footer_pre.setVisibility(View.GONE);
				}
				if(bar_footer_post!=null){
					bar_footer_post.setVisibility(View.GONE);
				}
			}
		};
		this.runOnUiThread(run);
	}
	public void settingsButton(View v) {
		PackageManager packageManager = this.getPackageManager();
		try {
			String packageName="it.wind.windtalk";
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			if (intent!=null) {
				this.startActivity(intent);
			} else {
				try { 
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"it.wind.windtalk"))); 
				} catch (ActivityNotFoundException e) { 
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"it.wind.windtalk"))); 
				} 
			}
		}catch(ActivityNotFoundException ex){
			try { 
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"it.wind.windtalk"))); 
			} catch (ActivityNotFoundException anfe) { 
				anfe.printStackTrace();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"it.wind.windtalk"))); 
			} 
		}
	}

	public void viewLoginPage(View v){
		ValvoNixFragment f=new LoginContainer();
		getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, f).commit();
	}

	public void rechargeButton(View v) {
		ValvoNixFragment f=new RicaricaFragmentPre();
		getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, f).commit();
	}

	public void addFragment(ValvoNixFragment f) {
		getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, f).commit();
	}

	/**
	 * Opens traffic and costs at start 2: line type "WIND" gets the post screen and any other type
	 * the fixed screen; without a selected line the preferred one decides.
	 */
	public void invoiceButton(View v) {
		String line_type;
		if(selectedLine!=null){
			line_type=selectedLine.getLine_type();
		}else{
			line_type=findPreferredLine().getLine_type();
		}


		ValvoNixFragment f;
		if(line_type.equals("WIND")){
			f=new TrafficoCostiPostFragment();
		}else{
			f=new TrafficoCostiFissoFragment();
		}
		Bundle b=new Bundle();
		b.putInt("start", 2);
		f.setArguments(b);

		getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, f).commit();
	}

	/**
	 * Every result reaches the three login listeners that are set; payment and scan results are
	 * routed by request code to the fragment registered for them, which must have been set through
	 * its setter before that request was launched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (facebookAutorizeListener != null) {
			facebookAutorizeListener.onActivityResult(requestCode, resultCode, data);
		}
		
		if (facebookRegistrationAuthorizeListener != null) {
			facebookRegistrationAuthorizeListener.onActivityResult(requestCode, resultCode, data);
		}
		
		if (facebookAutorizeListenerAreaCliente != null) {
			facebookAutorizeListenerAreaCliente.onActivityResult(requestCode, resultCode, data);
		}

		if (requestCode == WindConstants.REQUEST_PAYPAL) {
			ricaricaFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if (requestCode == WindConstants.READING_C_C_CODE) {
			ricaricaFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if (requestCode == WindConstants.READING_C_C_CODE_NEW_CARD) {
			ricaricaNuovaCartaFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if (requestCode == WindConstants.READING_FATTURA_CODE) {
			fatturaPayFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == WindConstants.REQUEST_PAYPAL_FATTURA) {
			fatturaPayFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if (requestCode == WindConstants.READING_C_C_CODE_AUTORICARICA) {
			autoricaricaFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == WindConstants.REQUEST_PAYPAL_AUTORICARICA) {
			autoricaricaFragment.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * On the UI thread: marks the user logged out, shows HomeLoginContainer and hides both
	 * logged-in footers, keeping User and the menu; errors are logged.
	 */
	@Override
	public void showLoginPage() {
		Runnable run= new Runnable(){
			@Override
			public void run() {
				try{
					userLogged=false;
					getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer,new HomeLoginContainer(),"login_fragment").commit();
					LinearLayout bar_footer_pre=(LinearLayout) findViewById(R.id.footerBar_pre);
					LinearLayout bar_footer_post=(LinearLayout) findViewById(R.id.footerBar_post);
					bar_footer_pre.setVisibility(View.GONE);
					bar_footer_post.setVisibility(View.GONE);
				}catch(Exception ex){
					Tools.windLog("Error: "+ex.getMessage());
				}
			}
		};
		this.runOnUiThread(run);
	}


	/**
	 * Selects each line whose msisdn equals the argument, rebuilds User and the menu, and reloads
	 * home; an msisdn matching no line only hides the progress dialog.
	 */
	@Override
	public void backToHome(String msisdn) {
		hideProgressDialog();
		for(Line line:utente.getLogin().getLines()){
			if(line.getMsisdn().equals(msisdn)){
				selectedLine=line;
				createUserInstanceWithLine(selectedLine, true);
				populateSideMenu(true, utente.getLogin().getLines(), selectedLine, false);
				loadHome();
			}
		}
	}



	/**
	 * Re-applies the drawer or panel layout for the new orientation with the same rules as
	 * onCreate; Android calls this only for configuration changes the manifest declares as
	 * handled.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
		int width = displaymetrics.widthPixels; 
		if(!isTablet){
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			btnSlide.setVisibility(View.VISIBLE);
			btnSlide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(mDrawerLayout.isDrawerOpen(menuList1)){
						mDrawerLayout.closeDrawer(Gravity.LEFT);
					}else{
						mDrawerLayout.openDrawer(Gravity.START);
					}
				}
			});
		}else{
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
				if(menuList2!=null){
					mDrawerLayout.closeDrawer(Gravity.START);
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					menu_conteiner.setVisibility(View.VISIBLE);
					btnSlide.setVisibility(View.GONE);
				}
			}else{
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				menu_conteiner.setVisibility(View.GONE);
				btnSlide.setVisibility(View.VISIBLE);
				btnSlide.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(mDrawerLayout.isDrawerOpen(menuList1)){
							mDrawerLayout.closeDrawer(Gravity.LEFT);
						}else{
							mDrawerLayout.openDrawer(Gravity.START);
						}
					}
				});
			}
		}


	}

	/**
	 * Above HONEYCOMB_MR2 a device is a tablet when smallestScreenWidthDp is at least 600, so 600
	 * gives true and 411 false; HONEYCOMB_MR1 and HONEYCOMB_MR2 always count as tablets and older
	 * levels never do.
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	public static boolean isTablet(Configuration config,Context context)
	{ 
		boolean isTablet=false;

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			if(config.smallestScreenWidthDp >= 600){
				isTablet=true;
			}else{
				isTablet=false;
			}
		}else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1||Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
			return true;
		}else{
			isTablet=false;
		}

		return isTablet;
	}

	public void setFacebookAutorizeListenerAreaCliente(GestioneAreaClientiFragment facebookAutorizeListenerAreaCliente) { 
		this.facebookAutorizeListenerAreaCliente = facebookAutorizeListenerAreaCliente;
	}

	/**
	 * Opens the news screen directly and drops any pending push handling.
	 */
	@Override
	public void showInbox() {
		ValvoNixFragment f=new NovitaFragment();
		isPushNotification=false;
		getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, f).commit();
		
	}

	@Override
	public void showLogoutPopup(boolean show) {
		this.showLogoutPopup = show;
	}
	
	/**
	 * Fetches the notification inbox off the UI thread; on HTTP 200 each parsed notification is
	 * flagged TRM when checkTRM accepts it and stored in the local database. Errors are logged,
	 * the result is always true, and onPostExecute rebuilds the menu so the badge reflects the
	 * stored notifications.
	 */
	private class GetRNInboxTask extends AsyncTask<Void, Void, Boolean> {

		List<RichNotification> rnList = new LinkedList<RichNotification>();
		String urlX = null;

		public GetRNInboxTask(String queryUrl)  {
			urlX = queryUrl;
		}

		@Override
		protected Boolean doInBackground(final Void... voids) {
			try {
				HttpHelper.Response res = HttpHelper.get(urlX);
				if (res.getHttpResponseCode() ==200 ) {
					String respMsg = res.getResponseMessage();
					ArrayList<RichNotification> rnList = RichNotification.getRnFronJsonString(respMsg);
					if (rnList  != null) {
						NotificationDBA notificationEntity = new NotificationDBA(mContext.getApplicationContext());
						 for (final RichNotification rn :  rnList){
							 if(NotificheUtils.checkTRM(rn,mContext)){
								 rn.setTrm(true);
							 }
							notificationEntity.insertNotif(rn);
						}
					}
				}
			} catch (Exception e) {
				Tools.windLog("Error: "+ e.getMessage());
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			updateMenuNotifiche(0);
		}
	}

	/**
	 * Rebuilds the menu logged in with the current line only when User reports logged in and
	 * utente, its login and selectedLine are all set; otherwise it builds the logged-out menu.
	 * numberNotif is only logged.
	 */
	@Override
	public void updateMenuNotifiche(int numberNotif) {
		Tools.windLog("155_40", "Activity - update numero notifiche da leggere a "+numberNotif);
		if(User.getInstance()!=null && User.getInstance().isLogged() && utente!=null && utente.getLogin()!=null && selectedLine!=null){
			populateSideMenu(User.getInstance().isLogged(),utente.getLogin().getLines(),selectedLine,false);
		} else {
			populateSideMenu(false, null, null, false);
		}
	}

	/**
	 * Runs the failed-login path of onLoginDone with rsd true, so the menu is rebuilt logged out
	 * with that flag passed to MenuItemsCreator, then opens the drawer to show it.
	 */
	@Override
	public void enableRecharge() {
		onLoginDone(false, null, true);
		willOpenLeftMenu();
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
	 * there is none or enumeration throws.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<java.net.InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address((inetAddress.getHostAddress()))) {
						Tools.windLog("IP Address - " , inetAddress.getHostAddress());
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("IP Address", ex.toString());
		}
		return null;
	}
	
	/**
	 * Sets WorklightConnector.stopAllTask, dismisses the progress dialog and removes the
	 * "progress" fragment, logging any error, then closes the notification database.
	 */
	@Override
	protected void onDestroy() {
		WorklightConnector.stopAllTask = true;
		super.onDestroy();
		try{
			if(progressDialog!=null){
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					Tools.windLog("Error: "+e.getMessage());
				}
			}
			getSupportFragmentManager().beginTransaction()
			.remove(getSupportFragmentManager().findFragmentByTag("progress")).commit();
		}
		catch(Exception ex){
			Tools.windLog(ex.getMessage());
		}
		NotificationDBA notificationEntity = new NotificationDBA(this.mContext);
		if(notificationEntity != null){
			notificationEntity.closeDB();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
	}
	
	/**
	 * One-shot action that the drawer listener runs after the drawer closes, set through
	 * willCloseLeftMenu.
	 */
	public static interface CloseListener{
		public void onClose();
	}
}

/*
 * Launch screen that sets up app-wide state, then hands off to the tutorial or the main screen.
 * onCreate starts Crashlytics, then chooses and applies the UI language and passes it to
 * WindActionService and WindTracker. It also loads a Tag Manager container, records tablet or
 * phone, sends an analytics screen view, stores a SHA-1 hash of the Android ID and fires a
 * background request carrying it. Finally it starts a thread that waits _splashTime milliseconds
 * and then calls showFux. showFux opens TutorialActivity until the "fux" setting exists and
 * otherwise calls startApp; a RESULT_OK from the tutorial also reaches startApp.
 */
package it.wind.valvoNix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import io.fabric.sdk.android.Fabric;

import it.wind.valvoNix.commons.WindTracker;
import it.wind.valvoNix.model.ContainerHolderSingleton;
import it.wind.valvoNix.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.ClientProtocolException;

public class SplashActivity extends Activity {


	protected boolean _active = true;
	/**
	 * Delay in milliseconds before showFux runs; 3000 gives three seconds of splash.
	 */
	protected int _splashTime = 3000;
	private SharedPreferences settingPrefs;
	private SharedPreferences.Editor settingPrefsEdit;
	private SharedPreferences tabletPrefs;
	private SharedPreferences.Editor tabletPrefsEdit;
	/**
	 * Guard so startApp opens MainSlidingActivity at most once, even if reached from both the
	 * splash thread and the tutorial result.
	 */
	private boolean stop = true;
	private Tracker t;
	/**
	 * Hex digits indexed by a 4-bit value (0–15) in bytesToHex.
	 */
	protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
	private boolean isTablet;
	private int page;
	private Thread splashThread;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		tabletPrefs = getSharedPreferences("tablet", MODE_PRIVATE);
		tabletPrefsEdit = tabletPrefs.edit();
		
		TagManager mTagManager = TagManager.getInstance(this);
		
		// On first run "EN" is stored only when the device language is English; every other device
		// language stores "IT". Later runs reuse the stored value.
		String language = "IT";
		SharedPreferences setting = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor settingEditor = setting.edit();
		if (TextUtils.isEmpty(setting.getString("language", ""))){
			if (!Locale.getDefault().getLanguage().equalsIgnoreCase("EN")){
				settingEditor.putString("language", "IT").commit();
			}else{
				settingEditor.putString("language", "EN").commit();
				language = "EN";
			}
		} else {
			language = setting.getString("language", "IT");
		}
		
		// Example: device language "en" gives "EN". With "IT" stored the two differ, so the
		// resources are switched to Locale("IT"); with "EN" stored they match and nothing changes.
		if (!language.equals(Locale.getDefault().getLanguage().toUpperCase())){
			Locale myLocale = new Locale(language);
			Resources res = getResources();
		    DisplayMetrics dm = res.getDisplayMetrics();
		    Configuration conf = res.getConfiguration();
		    conf.locale = myLocale;
		    res.updateConfiguration(conf, dm);
		}
			
		// The language is sent to WindActionService only when Google Play services report SUCCESS.
		// WindTracker gets it in every case.
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS){
			WindActionService.IntentBuilder builder = WindActionService.IntentBuilder.changeLanguage(this);
			Intent intent = builder.build();
			intent.putExtra("language", language);
			startService(intent);
		}
		WindTracker.getInstance().setLanguage(language);
		
		// Loads the container, falling back to the bundled R.raw.tag_manager, and waits at most 3
		// seconds for the callback below.
		PendingResult<ContainerHolder> pending =
				mTagManager.loadContainerPreferNonDefault("YOUR_CONTAINER_ID", R.raw.tag_manager);

		// The onResult method will be called as soon as one of the following
		// happens:
		//     1. a saved container is loaded
		//     2. if there is no saved container, a network container is loaded
		//     3. the 3-second timeout occurs
		pending.setResultCallback(new ResultCallback<ContainerHolder>() {
			@Override
			public void onResult(ContainerHolder containerHolder) {
				ContainerHolderSingleton.setContainerHolder(containerHolder);
				Container container = containerHolder.getContainer();
				if (!containerHolder.getStatus().isSuccess()) {
					Tools.windLog("failure loading container");
				}else{
					Tools.windLog("container OK");
				}
				ContainerHolderSingleton.setContainerHolder(containerHolder);
				// Callbacks are registered on the container in hand now, and the listener
				// registers them again on each container that later becomes available.
				ContainerLoadedCallback.registerCallbacksForContainer(container);
                containerHolder.setContainerAvailableListener(new ContainerLoadedCallback());
                foo();
			}
		}, 3, TimeUnit.SECONDS);
		
		// Wipes every entry in the "userPassword" preferences on each launch.
		SharedPreferences pScadServ = getSharedPreferences("userPassword", MODE_PRIVATE);
		pScadServ.edit().clear().commit();
		// Tablets keep the unspecified orientation; phones are locked to portrait. The isTablet
		// field starts false and is set only here.
		if (isTablet(this)) {
			isTablet = true;
			tabletPrefsEdit.putBoolean("isTablet", true).commit();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			tabletPrefsEdit.putBoolean("isTablet", false).commit();
		}
		if(!isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.splash);
		
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		analytics.setLocalDispatchPeriod(1);
		t = analytics.newTracker(R.xml.global_tracker);              
		t.setScreenName("FUX - Benvenuto");
		t.send(new HitBuilders.AppViewBuilder().build());
        
		settingPrefs = getSharedPreferences("settings", MODE_PRIVATE);
		settingPrefsEdit = settingPrefs.edit();
		
		
		// The hash is computed on first launch only and reused afterwards; SHA-1 yields 40
		// uppercase hex characters.
		if (TextUtils.isEmpty(settingPrefs.getString("hashId", ""))){
			String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
			
			settingPrefsEdit.putString("hashId", sha1Hash(android_id)).commit();
		}
		
		// Opens the connection and its input stream so the GET is sent, then closes the stream
		// without reading it. Network errors are printed and otherwise ignored, and onPostExecute
		// does nothing.
		AsyncTask<Void, Void, Void> x = new AsyncTask<Void, Void, Void>() {
			InputStream in;

			@Override
			protected Void doInBackground(Void... params) {
				try {
					String s = "https://d.turn.com/r/dd/id/L21rdC8xNzEvY2lkLzI4NTA3MjYyL3QvMw/device_sha1/"+
				settingPrefs.getString("hashId", "none")+"/kv/clusterID=ANY,clientID=GENERIC,virtURL=IPro_SPLASH";
					Tools.windLog("155_40","url: "+s);
					URL url = new URL(s);

				        URLConnection urlConnection = url.openConnection();

				        in = urlConnection.getInputStream();
				    
				    
				    in.close();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
			}
		};
		// execute throws IllegalStateException if this task has already run; that case is ignored.
		try{
			x.execute();
		}catch(IllegalStateException e){
			
		}


		// showFux runs on this background thread after the sleep. Interrupting it from onDestroy
		// lands in the catch and skips showFux.
		splashThread = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(_splashTime);
					showFux();
				} catch (Exception e) {
					e.getLocalizedMessage();
				}
			}
		});
		splashThread.start();
	}
	
	 /**
	  * Handler for the "custom_tag" function call tag; it does nothing.
	  */
	 private static class CustomTagCallback
     implements Container.FunctionCallTagCallback {
		 @Override
		 public void execute(String tagName, Map<String, Object> parameters) {
		 }
	 }
	 
	 /**
	  * "increment" returns a count starting at 1. Each registration builds its own instance, so
	  * each count is separate. "mod" reads key1 as a Long and key2 as a numeric String; key1 = 10
	  * and key2 = "3" give 1. A key2 of "0" throws ArithmeticException, and any other macro name
	  * throws IllegalArgumentException.
	  */
	 private static class CustomMacroCallback implements Container.FunctionCallMacroCallback {
		 private int numCalls;

		 @Override
		 public Object getValue(String name, Map<String, Object> parameters) {
		     if ("increment".equals(name)) {
		         return ++numCalls;
		     } else if ("mod".equals(name)) {
		         return (Long) parameters.get("key1") % Integer.valueOf(
		                 (String) parameters.get("key2")).intValue();
		     } else {
		         throw new IllegalArgumentException("Custom macro name: " + name +
		                 " is not supported.");
		     }
		 }
	 }
	 
	 private static class ContainerLoadedCallback implements ContainerHolder.ContainerAvailableListener {
		    @Override
		    public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
		        // We load each container when it becomes available.
		        Container container = containerHolder.getContainer();
		        registerCallbacksForContainer(container);
		    }
		       /**
		        * Static so the result callback in onCreate can call it before a
		        * ContainerLoadedCallback instance exists.
		        */
		       public static void registerCallbacksForContainer(Container container) {
			   		// Register two custom function call macros to the container.
					container.registerFunctionCallMacroCallback("increment", new CustomMacroCallback());
					container.registerFunctionCallMacroCallback("mod", new CustomMacroCallback());
					// Register a custom function call tag to the container.
					container.registerFunctionCallTagCallback("custom_tag", new CustomTagCallback());
				}
		    
	 }
	 /**
	  * Called from the container result callback; it only writes a log line.
	  */
	 public void foo() {
		 Tools.windLog("foo was called");
	 }
	
	/**
	 * Hashes the UTF-8 bytes of the input and returns uppercase hex. On any exception, including a
	 * null input, it prints the error and returns null.
	 */
	public String sha1Hash( String toHash ){
        String hash = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance( "SHA-1" );
            byte[] bytes = toHash.getBytes("UTF-8"); 
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();
            hash = bytesToHex( bytes );
        }
        catch( Exception e )
        {
        	e.printStackTrace();
        }
        return hash;
    }
	
	/**
	 * Each byte becomes two hex characters, high nibble first, so the output is twice the input
	 * length. Masking with 0xFF stops sign extension: byte -1 becomes 255 and then "FF", and 0x0F
	 * becomes "0F".
	 */
	public static String bytesToHex(byte[] bytes) {
	    char[] hexChars = new char[bytes.length * 2];
	    for ( int j = 0; j < bytes.length; j++ ) {
	        int v = bytes[j] & 0xFF;
	        hexChars[j * 2] = hexArray[v >>> 4];
	        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	    }
	    return new String(hexChars);
	}
	
	/**
	 * An empty "fux" setting means the tutorial has not been completed; its result is handled in
	 * onActivityResult.
	 */
	public void showFux(){
		String fux = settingPrefs.getString("fux", "");
		if (TextUtils.isEmpty(fux)){
			Intent intent = new Intent(this, TutorialActivity.class);
			startActivityForResult(intent, 0);
			
		}else{
			startApp();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK marks the tutorial as seen, resets "ticket" to 0 and continues. Any other
		// result leaves the splash screen open without starting the app.
		if (resultCode == RESULT_OK) {
			settingPrefsEdit.putString("fux", "ok")
										.putInt("ticket", 0)
										.commit();
			startApp();
		}
	}

	/**
	 * Checks whether the screen size is large or bigger.
	 */
	public static boolean isTablet(Context ctx) {

		// Compares the screen size bucket against LARGE, so both large and xlarge screens count as
		// tablets.
		boolean largeScreen = (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		if (largeScreen) {
			return true;
		} else {
			return false;
		}

	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Interrupts the pending sleep so showFux does not run after this activity is destroyed.
		if (splashThread != null) {
			splashThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * Finishes the splash screen so it is not left behind MainSlidingActivity.
	 */
	public void startApp() {
		if (stop) {
			stop = false;
			Intent i = new Intent(this, MainSlidingActivity.class);
			startActivity(i);
			finish();
		}
	}

}

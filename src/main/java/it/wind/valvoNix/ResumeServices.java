/*
 * Bound service whose only visible work is refreshing the home-screen widgets when clients go
 * away. Unbinding, task removal and destruction each call updateMyWidgets. That method reads the
 * app's user ID, decrypted through Crypter, and its stored password from the "user" preferences.
 * It then sends an APPWIDGET_UPDATE broadcast with "Act" = "Cancel" to every instance of four
 * widget providers, adding the password only for widgets owned by that same user. onStartCommand
 * returns START_NOT_STICKY, so a started instance killed by the system is not recreated.
 */
package it.wind.valvoNix;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.Tools;

public class ResumeServices extends Service {

	// Binder given to clients
	private final IBinder mBinder = new MyBinder();


	@Override
	public IBinder onBind(Intent intent) {
		// Extras are only checked and logged; nothing in them changes the binder returned.
		Bundle extras = intent.getExtras();
		Tools.windLog("service","onBind");
		if (extras != null) {
			Tools.windLog("service","onBind with extra");
			
			
		}
		return mBinder;
	}

	@Override
	public void onCreate() {
		// The service is being created
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// The service is no longer used and is being destroyed
		super.onDestroy();
		updateMyWidgets();
	}

	// Called when all clients have disconnected from a particular interface
	// published by the service.

	@Override
	public boolean onUnbind(Intent intent) {
		// onDestroy refreshes the widgets again, so one unbind followed by destruction sends each
		// broadcast twice.
		updateMyWidgets();
		return super.onUnbind(intent);

	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// Runs when the app's task is removed from recents. super is not called here.
		updateMyWidgets();
	}


	/**
	 * Class used for the client Binder.
	 */
	public class MyBinder extends Binder {
		/**
		 * Returns the binder itself, not the Service instance.
		 */
		MyBinder getService() {
			// Return this binder instance
			return this;
		}
	}

	/**
	 * Widget settings live in one preferences file per widget id, named "widgets" plus the id; for
	 * example, id 42 reads "widgets42".
	 */
	public void updateMyWidgets(){
		int[] widgetsId;
		AppWidgetManager man = AppWidgetManager.getInstance(this);

		//ValvoNixWidget setup
		String appUser = "";
		String appPass = "";
		SharedPreferences userPrefs = getSharedPreferences("user",
				MODE_PRIVATE);
		// recupero i dati dell'utente dalle preference
		appUser = Crypter.decrypt(this, userPrefs.getString("userID",""));
		// The password is forwarded exactly as stored, without passing through Crypter.
		appPass = userPrefs.getString("password","");
		
		widgetsId = man.getAppWidgetIds(new ComponentName(this,
				ValvoNixWidgetProvider.class));
		
		for (int id : widgetsId) {
			String widgetUser = "";
			SharedPreferences sharedpreferences = getSharedPreferences(
				"widgets" + id, Context.MODE_PRIVATE);
			widgetUser = Crypter.decrypt(this, sharedpreferences.getString("uid", ""));
			
			Intent updateIntent = new Intent(this, ValvoNixWidgetProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			updateIntent.putExtra("Act", "Cancel");
			// A widget gets "newPassword" only when its decrypted "uid" is non-empty and equals
			// the app user. A widget of another account, or one with no stored user, gets just the
			// cancel action.
			if (!TextUtils.isEmpty(widgetUser) && widgetUser.equals(appUser)){
				updateIntent.putExtra("newPassword", appPass);
			}
			sendBroadcast(updateIntent);
		}

		//ValvoNixTextWidget setup
		widgetsId = man.getAppWidgetIds(new ComponentName(this,
				ValvoNixTextWidgetProvider.class));
		
		for (int id : widgetsId) {
			String widgetUser = "";
			SharedPreferences sharedpreferences = getSharedPreferences(
				"widgets" + id, Context.MODE_PRIVATE);
			widgetUser = Crypter.decrypt(this, sharedpreferences.getString("uid", ""));
		
			Intent updateIntent = new Intent(this, ValvoNixTextWidgetProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			updateIntent.putExtra("Act", "Cancel");
			if (!TextUtils.isEmpty(widgetUser) && widgetUser.equals(appUser)){
				updateIntent.putExtra("newPassword", appPass);
			}
			sendBroadcast(updateIntent);
		}

		//ValvoNixWidgetDark setup
		widgetsId = man.getAppWidgetIds(new ComponentName(this,
				ValvoNixWidgetDarkProvider.class));
		
		// Same steps as the two loops above, differing only in the target provider class.
		for(int i = 0; i<widgetsId.length; i++){
		String widgetUser = "";
		SharedPreferences sharedpreferences = getSharedPreferences(
			"widgets" + widgetsId[i], Context.MODE_PRIVATE);
		widgetUser = Crypter.decrypt(this, sharedpreferences.getString("uid", ""));
			Intent updateIntent = new Intent(this, ValvoNixWidgetDarkProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetsId[i]);
			updateIntent.putExtra("Act", "Cancel");
			if (!TextUtils.isEmpty(widgetUser) && widgetUser.equals(appUser)){
				updateIntent.putExtra("newPassword", appPass);
			}
			sendBroadcast(updateIntent);
		}

		//ValvoNixTextWidgetDark setup
		widgetsId = man.getAppWidgetIds(new ComponentName(this,
				ValvoNixTextWidgetDarkProvider.class));
		
		for(int i = 0; i<widgetsId.length; i++){
			String widgetUser = "";
			SharedPreferences sharedpreferences = getSharedPreferences(
				"widgets" + widgetsId[i], Context.MODE_PRIVATE);
			widgetUser = Crypter.decrypt(this, sharedpreferences.getString("uid", ""));
			Intent updateIntent = new Intent(this,	ValvoNixTextWidgetDarkProvider.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetsId[i]);
			updateIntent.putExtra("Act", "Cancel");
			if (!TextUtils.isEmpty(widgetUser) && widgetUser.equals(appUser)){
				updateIntent.putExtra("newPassword", appPass);
			}
			sendBroadcast(updateIntent);
		}
	}
}

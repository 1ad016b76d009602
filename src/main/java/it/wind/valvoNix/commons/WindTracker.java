/*
 * Process-wide singleton pairing a Google Analytics Tracker with a Tag Manager DataLayer.
 * setTracker must come before setScreenName with a non-empty name, and setContainer before send;
 * clearInstance swaps in a fresh instance with neither set. setLanguage picks a prefix added to
 * names given to the tracker.
 */
package it.wind.valvoNix.commons;

import android.text.TextUtils;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.DataLayer;

import java.util.Map;

public class WindTracker {
	
	private Tracker tracker;
	private  DataLayer mDataLayer;
	private String screenName;
	private String languagePrefix;
	
	public  void send(Map<String, String> hitMap){
		// The hit is sent only when a screen name is set, but the openScreen event is pushed in
		// every case, even with a null name.
		if(!TextUtils.isEmpty(screenName)){
			this.tracker.send(hitMap);
		}
		mDataLayer.push(DataLayer.mapOf("event", "openScreen",
                "screenName", screenName));
		
	}
	
	public DataLayer getTagManagerDL(){
		return mDataLayer;
	}
	
	public void setScreenName(String screenName){
		
		if(languagePrefix==null){
			languagePrefix = "";
		}
		
		if(!TextUtils.isEmpty(screenName)){
			// Example: after setLanguage("EN"), setScreenName("home") gives the tracker "eng -
			// home", while send pushes plain "home".
			this.tracker.setScreenName(languagePrefix + screenName);
		}
		this.screenName = screenName;
		
	}
	
	public Tracker getAnalyticsTracker(){
		return this.tracker;
	}
	
	public void setTracker(Tracker tracker){
		this.tracker =tracker;
	}


	public void setContainer(DataLayer container) {
		mDataLayer = container;
		
	}
	
	private static  WindTracker _instance;
	
	
	public static WindTracker getInstance(){
		if(_instance==null){
			_instance=  new WindTracker();
		}
		return _instance;
	}
	
	public static  WindTracker clearInstance(){
		_instance = null;
		_instance=  new WindTracker();
		return _instance;
	}



	public void setLanguage(String currentLanguage) {
		this.languagePrefix = "";
		if(TextUtils.isEmpty(currentLanguage)){
			this.languagePrefix  = "";
		}else if(TextUtils.equals("EN", currentLanguage)){
			// Only the exact, case-sensitive "EN" gets a prefix.
			this.languagePrefix  = "eng - ";

		}else{
			this.languagePrefix  = "";

		}
		
	}

}

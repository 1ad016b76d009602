/*
 * Shows a four-step tutorial as full-screen background images and returns to the caller with
 * RESULT_OK when it is closed, finished or backed out of. onCreate saves whether the device is a
 * tablet in the "tablet" preferences and locks phones to portrait. It then picks the first image
 * from the page counter, the screen class, the orientation and the "language" setting. The next
 * button's listener advances the same counter and swaps the image, sending a screen hit to an
 * analytics tracker on each advance. The counter is saved in onSaveInstanceState, so a rebuilt
 * activity returns to the same step with the image for its current orientation.
 */
package it.wind.valvoNix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class TutorialActivity extends Activity {
	protected boolean _active = true;
	protected int _splashTime = 3000;
	private SharedPreferences tabletPrefs;
	private SharedPreferences setting;
	private SharedPreferences.Editor tabletPrefsEdit;
	private boolean isTablet;
	private SharedPreferences settingPrefs;
	private SharedPreferences.Editor settingPrefsEdit;
	private Tracker t;
	/**
	 * Zero-based tutorial step: 0 to 3 select the images fux_1 to fux_4, and step 3 is the last
	 * one, where the done button replaces next and close.
	 */
	private int page;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout is replaced by the tutorial layout at the later setContentView, so the
		// findViewById calls below resolve against that second layout.
		setContentView(R.layout.splash);
		
		tabletPrefs = getSharedPreferences("tablet", Context.MODE_PRIVATE);
		tabletPrefsEdit = tabletPrefs.edit();
		
		setting = getSharedPreferences("settings",Context.MODE_PRIVATE);
		
		// A tablet is a LARGE or XLARGE screen. commit writes synchronously, so the flag is stored
		// before onCreate goes on.
		if(isTablet(TutorialActivity.this)){
			isTablet = true;
			tabletPrefsEdit.putBoolean("isTablet", true).commit();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		else{
			tabletPrefsEdit.putBoolean("isTablet", false).commit();
		}
		
		// Phones are held to portrait. Tablets were set to unspecified above, which lets them
		// rotate.
		if(!isTablet){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		//logica GA
		settingPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
		settingPrefsEdit = settingPrefs.edit();

		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		// Hits queued by the tracker are dispatched every second.
		analytics.setLocalDispatchPeriod(1);

		//set google analytics
		t = (Tracker) analytics.newTracker(R.xml.global_tracker);

		setContentView(R.layout.fux);

		final RelativeLayout mainView = (RelativeLayout)findViewById(R.id.layout_container_fux);
		final ImageView next_step = (ImageView)findViewById(R.id.image_next);
		// The language defaults to the device language upper-cased, so "it" becomes "IT". Only an
		// exact "EN" swaps in the English button image, and any other code keeps the layout's
		// default.
		if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("EN")){
			next_step.setImageResource(R.drawable.fux_next_en);
		}
		final ImageView image_close = (ImageView)findViewById(R.id.image_close);
		final ImageView image_fatto = (ImageView)findViewById(R.id.image_fatto);
		if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("EN")){
			image_fatto.setImageResource(R.drawable.fux_end_en);
		}

		// A fresh launch passes null and leaves page at its default of 0. A bundle with state
		// restores the saved step, and an empty bundle starts at step 1.
		if(savedInstanceState!=null){
			if(!savedInstanceState.isEmpty()){
				page = savedInstanceState.getInt("page");
			}
			else{
				page = 1;
			}
		}

		final int orientation = getResources().getConfiguration().orientation;

		// Each page branch shows fux_N with N = page + 1. The _tab variants require checkIs10Inch,
		// _land is added only for those tablets in landscape, and every language other than "IT"
		// gets the _en image. With "DE", for example, the background is English while the buttons
		// keep their default images, because the buttons switch only on "EN".
		if(page ==0 ){
			if(checkIs10Inch()){
				//if tablet
				if(orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
						mainView.setBackgroundResource(R.drawable.fux_1_tab_land);
					}
					else{
						mainView.setBackgroundResource(R.drawable.fux_1_tab_land_en);
					}
				}
				else{
					if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
						mainView.setBackgroundResource(R.drawable.fux_1_tab);
					}
					else{
						mainView.setBackgroundResource(R.drawable.fux_1_tab_en);
					}
				}
			}
			else{
				if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
					mainView.setBackgroundResource(R.drawable.fux_1);
				}
				else{
					mainView.setBackgroundResource(R.drawable.fux_1_en);
				}
			}
		}
		else if(page ==1){
			if(checkIs10Inch()){
				//if tablet
				if(orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
						mainView.setBackgroundResource(R.drawable.fux_2_tab_land);
					}
					else{
						mainView.setBackgroundResource(R.drawable.fux_2_tab_land_en);
					}
				}
				else{
					if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
						mainView.setBackgroundResource(R.drawable.fux_2_tab);
					}
					else{
						mainView.setBackgroundResource(R.drawable.fux_2_tab_en);
					}
				}
			}
			else{
				if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
					mainView.setBackgroundResource(R.drawable.fux_2);
				}
				else{
					mainView.setBackgroundResource(R.drawable.fux_2_en);
				}
			}
		}
		else if(page ==2){
			if(checkIs10Inch()){
				//if tablet
				if(orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
						mainView.setBackgroundResource(R.drawable.fux_3_tab_land);
					}
					else{
						mainView.setBackgroundResource(R.drawable.fux_3_tab_land_en);
					}
				}
				else{
					if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
						mainView.setBackgroundResource(R.drawable.fux_3_tab);
					}
					else{
						mainView.setBackgroundResource(R.drawable.fux_3_tab_en);
					}
				}
			}
			else{
				if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
					mainView.setBackgroundResource(R.drawable.fux_3);
				}
				else{
					mainView.setBackgroundResource(R.drawable.fux_3_en);
				}
			}
		}
		else if(page==3){
			if(checkIs10Inch()){
				//if tablet
				if(orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
						mainView.setBackgroundResource(R.drawable.fux_4_tab_land);
					}
					else{
						mainView.setBackgroundResource(R.drawable.fux_4_tab_land_en);
					}
				}
				else{
					if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
						mainView.setBackgroundResource(R.drawable.fux_4_tab);
					}
					else{
						mainView.setBackgroundResource(R.drawable.fux_4_tab_en);
					}
				}
			}
			else{
				if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
					mainView.setBackgroundResource(R.drawable.fux_4);
				}
				else{
					mainView.setBackgroundResource(R.drawable.fux_4_en);
				}
			}
			// Attaching the done listener here covers an activity rebuilt on step 3, where the
			// click handler that would otherwise attach it never runs.
			next_step.setVisibility(View.INVISIBLE);
			image_close.setVisibility(View.INVISIBLE);
			image_fatto.setVisibility(View.VISIBLE);
			image_fatto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					returnSettings();
				}
			});
		}


		// Close, like back, ends the tutorial with RESULT_OK.
		image_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnSettings();
			}
		});

		// Each press sends a hit for the step being left, increments page and shows the image for
		// the new step, and page 2 also swaps in the done button. No branch handles page 3, where
		// next is hidden.
		next_step.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final int orientation = getResources().getConfiguration().orientation;

				if(page == 0){
					//TRACK
					t.setScreenName("FUX - Menu laterale");
					t.send(new HitBuilders.AppViewBuilder().build());
					page +=1;
					if(checkIs10Inch()){
						//if tablet
						if(orientation == Configuration.ORIENTATION_LANDSCAPE){
							if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
								mainView.setBackgroundResource(R.drawable.fux_2_tab_land);
							}
							else{
								mainView.setBackgroundResource(R.drawable.fux_2_tab_land_en);
							}
						}
						else{
							if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
								mainView.setBackgroundResource(R.drawable.fux_2_tab);
							}
							else{
								mainView.setBackgroundResource(R.drawable.fux_2_tab_en);
							}
						}
					}
					else{
						if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
							mainView.setBackgroundResource(R.drawable.fux_2);
						}
						else{
							mainView.setBackgroundResource(R.drawable.fux_2_en);
						}
					}
				}
				else if(page == 1){
					//TRACK
					t.setScreenName("FUX - Credito e fatture");
					t.send(new HitBuilders.AppViewBuilder().build());
					page +=1;
					if(checkIs10Inch()){
						//if tablet
						if(orientation == Configuration.ORIENTATION_LANDSCAPE){
							if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
								mainView.setBackgroundResource(R.drawable.fux_3_tab_land);
							}
							else{
								mainView.setBackgroundResource(R.drawable.fux_3_tab_land_en);
							}
						}
						else{
							if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
								mainView.setBackgroundResource(R.drawable.fux_3_tab);
							}
							else{
								mainView.setBackgroundResource(R.drawable.fux_3_tab_en);
							}
						}
					}
					else{
						if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
							mainView.setBackgroundResource(R.drawable.fux_3);
						}
						else{
							mainView.setBackgroundResource(R.drawable.fux_3_en);
						}
					}
				}
				else if(page ==2){
					if(checkIs10Inch()){
						//if tablet
						if(orientation == Configuration.ORIENTATION_LANDSCAPE){
							if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
								mainView.setBackgroundResource(R.drawable.fux_4_tab_land);
							}
							else{
								mainView.setBackgroundResource(R.drawable.fux_4_tab_land_en);
							}
						}
						else{
							if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
								mainView.setBackgroundResource(R.drawable.fux_4_tab);
							}
							else{
								mainView.setBackgroundResource(R.drawable.fux_4_tab_en);
							}
						}
					}
					else{
						if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equals("IT")){
							mainView.setBackgroundResource(R.drawable.fux_4);
						}
						else{
							mainView.setBackgroundResource(R.drawable.fux_4_en);
						}
					}
					//TRACK
					t.setScreenName("FUX - Contatori e traffico");
					t.send(new HitBuilders.AppViewBuilder().build());
					page +=1;
					next_step.setVisibility(View.INVISIBLE);
					image_close.setVisibility(View.INVISIBLE);
					image_fatto.setVisibility(View.VISIBLE);
					image_fatto.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							returnSettings();
						}
					});
				}
			}
		});
	}

	@Override
	public void onBackPressed(){
		returnSettings();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		// Stores the step so that onCreate can restore it when the activity is recreated.
		outState.putInt("page", page);
		super.onSaveInstanceState(outState);
	}

	public static boolean isTablet(Context context) {
		// Masks the size bits of screenLayout. LARGE and XLARGE both
		// count as tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Adds nothing to the superclass. Orientation-specific images are chosen only in onCreate and
	 * on next presses.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@SuppressLint("NewApi")
	public boolean checkIs10Inch(){
		// The SDK check comes first, so smallestScreenWidthDp, added in API 13, is read only where
		// it exists. A device with a smallest width of 600dp fails this test and gets the phone
		// images, even though isTablet may be true for it.
		return Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2&&this.getResources().getConfiguration().smallestScreenWidthDp>=720;
	}

	/**
	 * Back, close and done all end here, so the caller always receives RESULT_OK with no data.
	 */
	public void returnSettings(){
		setResult(RESULT_OK);
		finish();
	}
}

/*
 * Lists Italian and English, and when one is tapped, asks the AuthAdapter to store that language
 * for the customer. On a reply with status "0", it saves the language tag under "language" in the
 * "settings" preferences and switches the app's resource locale. It then starts the
 * change-language service if Play Services is available, updates the tracker's language and
 * requests the localized texts. getListTexts puts the returned texts into the application-wide
 * ListTexts and then leaves the screen with onBackPressed, whether that call succeeds or fails.
 * The progress dialog shown at selection stays up across both remote calls and is hidden when the
 * second one ends or an earlier step fails.
 */
package it.wind.valvoNix.fragment.impostazioni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.ValvoNixApplication;
import it.wind.valvoNix.R;
import it.wind.valvoNix.WindActionService;
import it.wind.valvoNix.adapter.LingueAdapter;
import it.wind.valvoNix.bean.ListTexts;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.commons.WindTracker;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ImpostaLinguaFragment extends ValvoNixFragment {

	private ListView languageListView;
	/**
	 * Holds display names in list order, with Italian at position 0 and English at position 1;
	 * setLanguage turns the tapped name back into a tag through Tools.getTagFromLanguage.
	 */
	private ArrayList<String> language;
	private SharedPreferences setting;
	private SharedPreferences.Editor settingEdit;
	private Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		setting = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v =  LayoutInflater.from(mContext).inflate(R.layout.impostazioni_gestioni_lingue, null);
		languageListView = (ListView) v.findViewById(R.id.list_lingue);
		
		settingEdit = setting.edit();
		t = mCallback.getTracker();
        t.setScreenName("Impostazioni Lingua");
        t.send(new HitBuilders.AppViewBuilder().build());
		language = new ArrayList<String>();
		language.add(mRes.getString(R.string.language_italian));
		language.add(mRes.getString(R.string.language_english));

		LingueAdapter adapter = new LingueAdapter(getActivity(), language);
		languageListView.setAdapter(adapter);
		languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setLanguage(position);

			}
		});

		return v;
	}

	/**
	 * position indexes the language list, so it is 0 or 1 here; it is final because the UI
	 * runnable reads it again later.
	 */
	private void setLanguage(final int position) {
		mCallback.showProgressDialog();
		String adapterName = "AuthAdapter";
		String procedureName = "setLanguage";

		// The parameters are the language tag followed by the customer code.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
				new String[] { Tools.getTagFromLanguage(getActivity(), language.get(position)), user.getCustomer_code()},
                 new com.worklight.wlclient.api.WLResponseListener() {

					@Override
					public void onSuccess(WLResponse response) {
						try{
							Tools.windLog("155_40", "onSuccess " + response.getStatus()
									+" "+ response.getResponseText());
							// A missing "response" or "status" key makes org.json throw, and the
							// catch below hides the dialog; any status other than "0" also just
							// hides it.
							if(TextUtils.equals(response.getResponseJSON().getJSONObject("response").getString("status"), "0")){
								Runnable runnable = new Runnable(){
									public void run(){
										String languageTag = Tools.getTagFromLanguage(getActivity(), language.get(position));
										// commit writes synchronously, so the settings menu reads
										// the new tag when it is shown again after the back
										// navigation.
										settingEdit.putString("language", languageTag);
										settingEdit.commit();
										// Done before the texts request so that resources loaded
										// from here on use the new language.
										setLocale(languageTag);

										mCallback.updateMenuNotifiche(0);

										// The language-change service is started only when Play
										// Services is usable.
										if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS){
											WindActionService.IntentBuilder builder =  WindActionService.IntentBuilder.changeLanguage(getActivity());
											Intent intent = builder.build();
											intent.putExtra("language", languageTag);
							                
							                getActivity().startService(intent);
										}
										
										// updating tracker language
										WindTracker.getInstance().setLanguage(languageTag);
										// Chained here instead of hiding the dialog, so the dialog
										// stays up until the texts call ends.
										getListTexts();
									}
								};
								getActivity().runOnUiThread(runnable);
							}else{
								mCallback.hideProgressDialog();
							}
						}catch(Exception e){
							Tools.windLog("Error: " + e.getMessage());
							mCallback.hideProgressDialog();
						}
					}

					@Override
					public void onFailure(WLFailResponse failResponse) {
						mCallback.hideProgressDialog();
						Tools.windLog("155_40", failResponse.getErrorMsg());
					}
				});	
		
	}

	/**
	 * Locale lowercases the language, so a tag such as "EN" gives a locale whose language is "en".
	 */
	public void setLocale(String lang) {
		Locale myLocale = new Locale(lang);

		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// The Configuration from getConfiguration is changed in place and then applied to these
		// Resources together with the current display metrics.
		conf.locale = myLocale;
		
		res.updateConfiguration(conf, dm);
	}

	private void getListTexts() {
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "getListTexts";

		// The request is a JSON string that lists four text keys; it is sent with "APP" through
		// Tools.getLocalizedParameterArray.
		String key = "{\"jsonListKeys\":[\"PITA_SELLING_PREPOSITION\",\"PITA_DISCLAIMER\",\"PITA_DESCRIPTION_OFFERTA\", \"GAMING\"]}";
		Tools.windLog("155_40", "key: " + key);

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, 
        Tools.getLocalizedParameterArray(getActivity(), new String[] { key, "APP" }), new WLResponseListener() {
			
			@Override
			public void onSuccess(WLResponse response) {
				try {
					// The dialog is hidden before the response is examined, so a parsing error
					// does not leave it showing.
					mCallback.hideProgressDialog();

					Tools.windLog("155_40", "onSuccess " + response.getStatus()
							+" "+ response.getResponseText());

					JSONObject jObj = response.getResponseJSON();
					// On an unsuccessful response, the shared texts stay as they were, but the
					// screen is still left through the finally block.
					if (ConnectionUtils.isSuccessful(response)) {
						ListTexts  lt = gson.fromJson(jObj.toString(), ListTexts.class);
						Map<String, Object> texts = lt.getTexts();
						// Replaces the texts on the application-wide ListTexts object, so other
						// screens read the new-language texts from it.
						ListTexts listTexts = ValvoNixApplication.getListTexts();
						listTexts.setTexts(texts);
						
					}
					
				} catch (Exception e) {
					Tools.windLog("Error: " + e.getMessage());
				}
				finally{
					// Runs on success, on an unsuccessful status and on an exception alike, so the
					// screen always pops after this call returns.
					backOnUiThread();
				}
			}

			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				mCallback.hideProgressDialog();
				backOnUiThread();
			}
		});

	}

	private void backOnUiThread() {
		// getActivity is null if the fragment was detached before the reply came back; then there
		// is no navigation.
		final Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.onBackPressed();
				}
			});
		}
	}

}

/*
 * Shows one checkbox for news notifications and keeps it in step with the "novita" flag in the
 * private "settings" preferences and with the Ralnevan SDK. onCreate prepares the Gson parser and
 * the preferences. onCreateView reads the stored flag, opens an editor, logs the screen view and
 * starts the remote customerSettingsRead call. When that call returns a valid response, the JSON
 * is parsed and printInfo copies the stored flag into the checkbox on the UI thread. The remote
 * data is only checked for null; its contents are never read. showConfirmDialog builds a separate
 * two-button popup.
 */
package it.wind.valvoNix.fragment.impostazioni;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.ralnevan.sdk.api.RalnevanSDK;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CustomerSettingsRead;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.WindAlert;

/**
 * Settings screen with a single checkbox. Its state is stored under "novita" in the "settings"
 * preferences and is mirrored into Ralnevan by enabling or disabling notifications.
 */
public class GestioneNotificheFragment extends ValvoNixFragment {

	private CustomerSettingsRead customerSettingsRead;

	private CheckBox cb_novita_avvisi;

	private SharedPreferences setting;
	/**
	 * One editor is opened per view creation and shared with the checkbox listener, which commits
	 * it after every toggle.
	 */
	private SharedPreferences.Editor settingEdit;
	/**
	 * Read once in onCreateView, with true as the default when nothing is stored; the listener
	 * does not update it, so it keeps the value from view creation.
	 */
	private boolean novita;
	private boolean offerte;
	private Gson gson;

	Dialog dialogCondizioniServizio;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.impostazioni_gestione_notifiche, null);
		// A missing key reads as true, so a first visit shows the checkbox checked once printInfo
		// runs.
		novita = setting.getBoolean("novita", true);
		settingEdit = setting.edit();
		t = mCallback.getTracker();
		t.setScreenName("Impostazioni Gestione Notifiche");
		t.send(new HitBuilders.AppViewBuilder().build());
		getCustomerSettingsRead();
		cb_novita_avvisi = (CheckBox) v
				.findViewById(R.id.checkbox_novita_avvisi);
		// setChecked in printInfo also fires this listener whenever the state actually changes.
		// That writes the preference again and calls Ralnevan again.
		cb_novita_avvisi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
				// The value is staged first and committed only after the SDK call, so if enable or
				// disable throws, the preference is not saved.
				settingEdit.putBoolean("novita", isChecked);
				if (isChecked)
					RalnevanSDK.enableNotification(mContext);
				else
					RalnevanSDK.disableNotification(mContext);
				settingEdit.commit();
			}
		});

		return v;
	}

	public void getCustomerSettingsRead() {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "customerSettingsRead";
		mCallback.willCloseLeftMenu(null);
		// The only parameter is the current user's customer code; the progress dialog shown above
		// is hidden on every path in the listener.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, 
				new String[] { user.getCustomer_code() },
				new WLResponseListener() {

					@Override
					public void onSuccess(WLResponse response) {
						try {
							// An invalid response only hides the dialog; printInfo is not reached
							// and the checkbox is left as it is.
							if (ConnectionUtils.isValidWLResponse(response)) {
								String json = response.getResponseJSON()
										.toString();

								customerSettingsRead = parseRechargeCustomerSettingsRead(json);
								printInfo();
							} else {
								mCallback.hideProgressDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity) mContext,
									getString(R.string.app_name),
									getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}

					@Override
					public void onFailure(WLFailResponse failResponse) {
						// A failed call hides the dialog without showing any message.
						mCallback.hideProgressDialog();
					}

				});
	}

	public void printInfo() {
		// runOnUiThread runs this at once when already on the UI thread, otherwise it posts it
		// there, because the checkbox must be changed on the UI thread.
		Runnable run = new Runnable() {
			public void run() {
				if(customerSettingsRead!=null){
					cb_novita_avvisi.setChecked(novita);
				}
				mCallback.hideProgressDialog();
			}
		};
		((Activity) mContext).runOnUiThread(run);
	}
	public CustomerSettingsRead parseRechargeCustomerSettingsRead(String json) {
		CustomerSettingsRead csr = null;
		// Null or empty input returns null, which makes printInfo skip the checkbox but still hide
		// the dialog.
		if (json != null && !TextUtils.isEmpty(json)) {
			csr = gson.fromJson(json, CustomerSettingsRead.class);
		}
		return csr;
	}
	/**
	 * Only the cancel button dismisses the dialog here; the caller's OK listener must dismiss it
	 * itself, since the dialog is not cancelable.
	 */
	public void showConfirmDialog(String message, View.OnClickListener ok) {

		// Each call replaces the field, so a dialog from an earlier call can no longer be reached
		// through it.
		dialogCondizioniServizio = new Dialog(mContext);
		dialogCondizioniServizio.setCancelable(false);
		dialogCondizioniServizio.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCondizioniServizio.setContentView(R.layout.popup_2_butt);

		TextView popup_msg = (TextView) dialogCondizioniServizio
				.findViewById(R.id.popup_msg);
		popup_msg.setText(message);

		TextView ko_btn = (TextView) dialogCondizioniServizio
				.findViewById(R.id.ko_btn);
		TextView ok_btn = (TextView) dialogCondizioniServizio
				.findViewById(R.id.ok_btn);

		ok_btn.setOnClickListener(ok);
		ko_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogCondizioniServizio.dismiss();
			}
		});

		dialogCondizioniServizio.show();
	}
}

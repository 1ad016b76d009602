/*
 * Lets the user invite a friend by phone number and sends that invitation to a remote adapter
 * procedure. The number comes either from the edit text or from a contact picked in the contacts
 * screen. The contacts screen hands the contact back through setNumber, and updateFromBackStack
 * then shows the contact's name. The fields name and number are shared by the focus listener, the
 * confirm button and those two callbacks, and they are reset on focus and on confirm. A confirmed
 * number is normalised and checked, the consent checkbox must be ticked, and only then does
 * setStatusMGM send it. On status "5" or "0" the screen restarts the "porta_amici" fragment and
 * pops itself off the back stack.
 */
package it.wind.valvoNix.fragment.offerta;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.ValvoNixApplication;
import it.wind.valvoNix.R;
import androidx.fragment.app.FragmentManager;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.commons.WindContactsFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Alerts;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import org.json.JSONObject;

public class OffertePortaAmiciInvitaFragment extends ValvoNixFragment
{

	/**
	 * Holds either digits typed by the user or, after returning from the contacts screen, the
	 * picked contact's name.
	 */
	private EditText numero_edit_text;
	private Resources res;
	private View view;
	private String disclaimer;

	/**
	 * name and number are set together by setNumber; a non-empty number overrides the edit text
	 * when the user confirms.
	 */
	private String name;
	private String number;
	private Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = mContext.getResources();
		gson = FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(mContext).inflate(R.layout.porta_amici_invita, null);
		t = mCallback.getTracker();
		t.setScreenName("Offerte - " + user.getLineType() + " - Porta i tuoi amici invita");
		t.send(new HitBuilders.AppViewBuilder().build());

		// If the text list is missing or holds a value of the wrong type, the lookup throws, and
		// the info dialog then shows an empty disclaimer.
		try{
			disclaimer = ValvoNixApplication.getListTexts().getText("PITA_DISCLAIMER");
		}catch (NullPointerException|ClassCastException e){
			disclaimer = "";
			e.printStackTrace();
		}

		// Both arguments are read as strings; remaining must be present, because equals is called
		// on it below.
		String remaining = mArguments.getString("remaining");
		String total = mArguments.getString("total");
		
		TextView description = (TextView)view.findViewById(R.id.description);
		TextView contatore_amici = (TextView)view.findViewById(R.id.contatore_amici);

		TextView condizioni_servizio_bis = (TextView)view.findViewById(R.id.condizioni_servizio_bis);

		condizioni_servizio_bis.setText(Html.fromHtml(mContext.getString(R.string.porta_amici_invita_consenso)));
		condizioni_servizio_bis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Alerts.showInfo((Activity) mContext, "", disclaimer);

			}
		});
		
		description.setText(res.getString(R.string.porta_amici_invita_desc, total));
		// Singular or plural label: "1" gives "1 AMICO", while "3" gives "3 AMICI".
		contatore_amici.setText(remaining + " " + (remaining.equals("1") ? "AMICO" : "AMICI"));
		numero_edit_text = (EditText) view.findViewById(R.id.open_internet_numero_edittext);

		numero_edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// A contact picked from the address book is cleared when the user starts typing
					if (name != null && !TextUtils.isEmpty(name)) {
						numero_edit_text.setText("");
						name = "";
						number = "";
					}
					// Width and the 11-character input limit are set only when the field first
					// gains focus, not at inflation.
					numero_edit_text.setEms(9);
					numero_edit_text.setMaxEms(11);
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(11);
					numero_edit_text.setFilters(FilterArray);
				}
			}

		});

		final ImageView rubrica_icon = (ImageView) view.findViewById(R.id.rubrica_icon);
		rubrica_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRubrica();
			}
		});

		TextView button_conferma = (TextView)view.findViewById(R.id.button_conferma);
		button_conferma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A number picked from contacts wins over the visible text, which at that point
				// holds the contact's name. Both fields are cleared so that the next confirm reads
				// the edit text again.
				String friendMsisdn = numero_edit_text.getText().toString();
				if (number != null && !TextUtils.isEmpty(number)) {
					friendMsisdn = number;
					number = "";
					name = "";
				}
				// Normalisation example: "+39 333 123 4567" becomes "3331234567", and
				// "00393331234567" loses its first four characters to become "3331234567". The
				// "+39" is removed wherever it appears, not only at the start.
				friendMsisdn = friendMsisdn.replace(" ", "").replace("+39", "");

				if(friendMsisdn.startsWith("0039")){
					friendMsisdn = friendMsisdn.substring(4, friendMsisdn.length());
				}

				// Emptiness is checked here because isNumberGood itself accepts an empty string.
				// Example: "333123" passes (6 characters, starts with 3), while "0612345678"
				// fails.
				if (TextUtils.isEmpty(friendMsisdn) || !isNumberGood(friendMsisdn)) {
					WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.porta_amici_numero_ko));
					wa.show();
				}
				else{
					// The consent checkbox must be ticked; otherwise an alert is shown and nothing
					// is sent.
					CheckBox ricordami= (CheckBox)view.findViewById(R.id.checkbox_ricordami);
					if(!ricordami.isChecked()){
						WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.porta_amici_ko_consenso));
						wa.show();
					}
					else
						setStatusMGM(friendMsisdn);
				}
			}
		});
		
		return view;
	}

	/**
	 * Clears the field and shows progress, then calls setStatusMGM with the user's msisdn,
	 * customer code, contract code, the friend's number and the literals "completa" and "APP".
	 * Each success branch hides the progress dialog itself; the failure branch hands mCallback to
	 * printGenericError.
	 */
	public void setStatusMGM(final String friendMsisdn) {
		numero_edit_text.setText("");
		mCallback.willCloseLeftMenu(null);
		mCallback.showProgressDialog();
		
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "setStatusMGM";

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[] { user.getMsisdn(), user.getCustomer_code(),
				user.getContract_code(), friendMsisdn, "completa", "APP"}, new WLResponseListener() {
			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert.printGenericError((Activity) getActivity(), mCallback);
			}
			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					JSONObject jObj = response.getResponseJSON();
					
					// Status "5" and "0" both mean the invitation was accepted
					if(TextUtils.equals(jObj.getJSONObject("response").getString("status"), "5") ||TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0")){
						// The alert title is a thank-you string, and its message is the server's
						// "reason" text.
						WindAlert wa = new WindAlert((Activity) mContext, res.getString(R.string.porta_amici_grazie), jObj.getJSONObject("response").getString("reason"));
						wa.show(res.getString(R.string.OK), new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// When OK is tapped, the parent "porta_amici" fragment is flagged
								// to start again and the alert is dismissed before the back stack
								// is popped.
								Runnable runnable = new Runnable() {
							         public void run() {
							        	 OffertePortaAmiciFragment f = (OffertePortaAmiciFragment) getFragmentManager().findFragmentByTag("porta_amici");
							        	 f.setStart(true);
										 wa.dismiss();
										 // pop inclusive of the "invita" entry
										 getFragmentManager().popBackStack("invita", FragmentManager.POP_BACK_STACK_INCLUSIVE);
							         }
							    };

							    getActivity().runOnUiThread(runnable);
							}
						});
						// Progress is hidden as soon as the alert appears, without waiting for OK.
						mCallback.hideProgressDialog();
					}				
					else{
						WindAlert wa = new WindAlert((Activity) mContext, res.getString(R.string.app_name), jObj.getJSONObject("response").getString("reason"));
						wa.show();
						mCallback.hideProgressDialog();
					}	
					
				} catch (Exception e) {
					e.printStackTrace();
					// A response lacking "response", "status" or "reason" throws a JSON exception
					// and ends here with a generic error.
					WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();
				}
			}
		});

	}	

	/**
	 * Without READ_CONTACTS it shows a settings message with request code 200. With the permission
	 * it registers bscl on the fragment manager and then replaces off_container with the contacts
	 * fragment under back stack name "contacts". It passes "offerte" = true so that fragment knows
	 * its caller.
	 */
	public void openRubrica() {
		Tools.hideSoftKeyboard((Activity)mContext);

		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			WindAlert.showSettingMessage(getActivity(), Manifest.permission.READ_CONTACTS, 200);
		} else {
			Bundle b = new Bundle();
			getFragmentManager().addOnBackStackChangedListener(bscl);
			b.putBoolean("offerte", true);
			WindContactsFragment wcf = new WindContactsFragment();
			wcf.setArguments(b);
			getFragmentManager().beginTransaction()
					.replace(R.id.off_container, wcf, "rubrica")
					.addToBackStack("contacts")
					.commit();
		}
	}
	
	@Override
	public void setNumber(String number, String name) {
		this.number = number;
		this.name = name;
	}

	/**
	 * Valid means at least 6 characters starting with "3"; an empty string also returns true.
	 */
	public boolean isNumberGood(String numero) {
		return TextUtils.isEmpty(numero) || ((numero.length() >= 6) && (numero.startsWith("3")));
	}

	@Override
	protected void updateFromBackStack() {
		if (!TextUtils.isEmpty(name)){
			numero_edit_text.setText(name);
		}
	}
}

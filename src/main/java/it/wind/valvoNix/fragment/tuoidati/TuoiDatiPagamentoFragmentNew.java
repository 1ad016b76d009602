/*
 * Shows the signed-in customer's name and billing address in editable fields, and lets the user
 * save a changed address or open the account-management screen. When the view is created it
 * fetches customer details through a Worklight remote call, and that call then fetches billing
 * info unless billing info is already held. Each successful fetch parses the whole response with
 * Gson into a shared field, and once both are held elementLoader fills the views on the UI thread.
 * Editing any address field reveals btn_modifica; tapping it sends the current field values
 * through changeInvoiceAddress, and changeSuccess hides the button and the progress dialog again.
 */
package it.wind.valvoNix.fragment.tuoidati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.BillingInfoResponse;
import it.wind.valvoNix.bean.CustomerDetailsResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class TuoiDatiPagamentoFragmentNew extends ValvoNixFragment{

	private Gson gson;
	
	/**
	 * Set by a successful getBillingInfo. It is read by elementLoader, by the manage-account tap
	 * and by both address-change calls, which take the country from it because no field on screen
	 * holds it.
	 */
	private BillingInfoResponse billingInfoResponse;
	/**
	 * Set by a successful getCustomerDetails; elementLoader runs only when both this and
	 * billingInfoResponse are held.
	 */
	private CustomerDetailsResponse customerDetailsResponse;
	/**
	 * Root view inflated in onCreateView; elementLoader looks up the manage-account and
	 * traffic-detail layouts from it.
	 */
	private View mainView;
	private EditText provinciaEditText;
	private EditText capEditText;
	private EditText comuneEditText;
	private EditText localitaEditText;
	private EditText civicoEditText;
	private EditText indirizzoEditText;
	private EditText pressoEditText;
	private TextView textViewNome;
	private TextView textViewCognome;
	private TextView textViewEmail;
	private View mailForm;
	/**
	 * Save button for the address; the text watcher in elementLoader makes it visible and
	 * changeSuccess hides it again.
	 */
	private TextView btn_modifica;
	
	/**
	 * This is read when the manage-account section is tapped and passed on as "quanedex". It stays
	 * false until the loader sets it.
	 */
	private boolean quaneDexActive = false;
	private boolean mailFormVisibile = false;
	private CheckBox cbQuaneDex;
	
	// Moves the cursor to the end of the tapped field
	private View.OnClickListener globalListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// The cast assumes this listener is set only on EditText views, as onCreateView does.
			// Setting the selection to the length, e.g. 5 for "Roma1", puts the cursor after the
			// last character.
			EditText et = (EditText)view;
			if(et.getText()!=null){
				et.setSelection(et.length());
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Parser built once here and used by both fetch callbacks to turn the full response JSON
		// into the bean classes.
		gson = FormattedGsonBuilder.getFormattedParser(); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.tuoidati_datipagamento_new, null);
		
		t = mCallback.getTracker();
		// The screen name carries the line type and falls back to PRE when it is empty, so a POST
		// user is tracked as "Tuoi dati pagamento POST" and one with no type as "Tuoi dati
		// pagamento PRE".
		t.setScreenName("Tuoi dati pagamento " + (!TextUtils.isEmpty(user.getLineType()) ? user.getLineType() : "PRE"));
		t.send(new HitBuilders.AppViewBuilder().build());
		
		textViewNome = (TextView)mainView.findViewById(R.id.nome_value);
		textViewCognome = (TextView)mainView.findViewById(R.id.cognome_value);
		
		/*** INDIRIZZO FATTURATO ***/
		btn_modifica = (TextView)mainView.findViewById(R.id.btn_modifica);
		provinciaEditText = (EditText)mainView.findViewById(R.id.provincia_value);
		provinciaEditText.setOnClickListener(globalListener);
		capEditText = (EditText)mainView.findViewById(R.id.cap_value);
		capEditText.setOnClickListener(globalListener);
		comuneEditText = (EditText)mainView.findViewById(R.id.comune_value);
		comuneEditText.setOnClickListener(globalListener);
		localitaEditText = (EditText)mainView.findViewById(R.id.localita_value);
		localitaEditText.setOnClickListener(globalListener);
		civicoEditText = (EditText)mainView.findViewById(R.id.civico_value);
		civicoEditText.setOnClickListener(globalListener);
		indirizzoEditText = (EditText)mainView.findViewById(R.id.indirizzo_value);
		// Same cursor-to-end behaviour as globalListener, written inline for the street and presso
		// fields.
		indirizzoEditText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(indirizzoEditText.getText()!=null){
					indirizzoEditText.setSelection(indirizzoEditText.getText().length());
				}
			}
		});
		pressoEditText = (EditText)mainView.findViewById(R.id.presso_value);
		pressoEditText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(pressoEditText.getText()!=null){
					pressoEditText.setSelection(pressoEditText.getText().length());
				}
			}
		});
		/*** INDIRIZZO FATTURATO ***/
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		String jsonBillingInfo = "";
		String jsonStringCustomerDetails = "";

		// Empty customer-details JSON starts the fetch chain at getCustomerDetails, which fetches
		// billing info itself when needed. Otherwise the cached JSON is parsed, and elementLoader
		// runs directly only when both responses are non-null.
		if (TextUtils.isEmpty(jsonStringCustomerDetails)){
			mCallback.showProgressDialog();
			getCustomerDetails();
		} else {
			customerDetailsResponse = gson.fromJson(jsonStringCustomerDetails, CustomerDetailsResponse.class);

			if (TextUtils.isEmpty(jsonBillingInfo)){
				mCallback.showProgressDialog();
				getBillingInfo();
			} else {
				billingInfoResponse = gson.fromJson(jsonBillingInfo, BillingInfoResponse.class);
			}

			if (customerDetailsResponse == null || billingInfoResponse == null){
				mCallback.showProgressDialog();
				getCustomerDetails();
			} else {
				elementLoader.run();
			}
		}
		
	}
	
	/**
	 * Fetches billing info for the user's msisdn, customer code and contract code; POST lines use
	 * procedure billingInfo and all others use billingInfoInfostrada. Success needs a status of
	 * "0" and a non-null parse, after which the raw JSON is saved under "billingInfo" and
	 * elementLoader is posted to the UI thread. A bad status, a null parse or an exception hides
	 * the progress dialog and shows the generic error alert.
	 */
	public void getBillingInfo(){
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "billingInfoInfostrada";
		String parameters[] = new String[3];
		parameters[0] = user.getMsisdn();
		parameters[1] = user.getCustomer_code();
		parameters[2] = user.getContract_code();
		if(TextUtils.equals(user.getLineType(), "POST"))
		{
			procedureName = "billingInfo";
		}
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, parameters, new WLResponseListener() {
			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
				
			}
			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "  + response.getResponseText());

					JSONObject jObj = response.getResponseJSON();
					// A missing response object or status throws JSONException, and the catch
					// turns it into the same generic alert.
					if(TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0")){
						
						billingInfoResponse = gson.fromJson(jObj.toString(), BillingInfoResponse.class);

						if(billingInfoResponse != null){ 					
							user.saveJson("billingInfo", jObj.toString());
							// Posted to the UI thread because elementLoader touches views.
							// getCustomerDetails also reaches this method when billingInfoResponse
							// is still null.
							getActivity().runOnUiThread(elementLoader);
						} else {
							mCallback.hideProgressDialog();
							WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name),mContext.getResources().getString(R.string.errore_generico));
							wa.show();
						}
						
					} else {
						mCallback.hideProgressDialog();
						WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name),mContext.getResources().getString(R.string.errore_generico));
						wa.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
					WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name),mContext.getResources().getString(R.string.errore_generico));
					wa.show();
				}
				

			}
		});
	}
	/**
	 * Fetches customer details by customer code. On status "0" it parses the JSON, saves it under
	 * "customerDetails", and then either runs elementLoader when billing info is already held or
	 * chains into getBillingInfo, so a first visit makes two calls in sequence.
	 */
	public void getCustomerDetails(){
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "customerDetails";
		String[] parameters = new String[1];
		parameters[0] = user.getCustomer_code();
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, parameters, new WLResponseListener() {
			@Override
			public void onFailure(WLFailResponse failResponse) {
				// Transport failures are logged under the same tag and reported through
				// WindAlert.printGenericError.
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}
			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "  + response.getResponseText());

					JSONObject jObj = response.getResponseJSON();
					if(TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0")){
						
						customerDetailsResponse = gson.fromJson(jObj.toString(), CustomerDetailsResponse.class);

						if(customerDetailsResponse != null){ 					
							user.saveJson("customerDetails", jObj.toString());
							
							if(billingInfoResponse != null){
								getActivity().runOnUiThread(elementLoader);
							} else {
								getBillingInfo();
							}
							
							
						} else {
							WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name),mContext.getResources().getString(R.string.errore_generico));
							wa.show();
						}
						
					} else {
						mCallback.hideProgressDialog();
						WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name),mContext.getResources().getString(R.string.errore_generico));
						wa.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name),mContext.getResources().getString(R.string.errore_generico));
					wa.show();
				}
				

			}
		});
	
	}
	
	/**
	 * Fills the screen once both responses are held. It reads customerDetailsResponse and
	 * billingInfoResponse without null checks, so it must run only after both are non-null. It
	 * ends by hiding the progress dialog that the fetches opened.
	 */
	Runnable elementLoader = new Runnable() {

		@Override
		public void run() {
			LinearLayout gestisci_conto_layout = (LinearLayout) mainView.findViewById(R.id.gestisci_conto_layout);
			LinearLayout dettaglio_traffico_layout = (LinearLayout) mainView.findViewById(R.id.dettaglio_traffico_layout);
			dettaglio_traffico_layout.setVisibility(View.GONE);
			gestisci_conto_layout.setVisibility(View.VISIBLE);
			gestisci_conto_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The bundle is built at tap time, so it carries the quaneDexActive value set
					// later in this run rather than the initial false.
					Bundle b = new Bundle();
					b.putBoolean("quanedex", quaneDexActive);
					String email = "";
					// The cost default "0,60" and the empty e-mail are kept unless billing info
					// has a non-empty e-mail, in which case both e-mail and cost come from billing
					// info. A missing e-mail therefore also keeps the default cost, even if the
					// response held one.
					String costo = "0,60";
					if(billingInfoResponse != null
							&& billingInfoResponse.getBilling_info() != null
							&& !TextUtils.isEmpty(billingInfoResponse.getBilling_info().getE_mail())){
						
						email = billingInfoResponse.getBilling_info().getE_mail();
						costo = billingInfoResponse.getBilling_info().getTrafficDetailCost();
					}
					// dettaglioTraffico is true only for an exact "Y"; null or any other value
					// gives false.
					if(billingInfoResponse != null
							&& billingInfoResponse.getBilling_info() != null
							&& TextUtils.equals(billingInfoResponse.getBilling_info().getDettaglioTraffico(), "Y"))
					{
						b.putBoolean("dettaglioTraffico", true);
					}
					else{
						b.putBoolean("dettaglioTraffico", false);
					}
					b.putString("email", email);
					b.putString("cost", costo);
					GestisciContoFragment alertFragment = new GestisciContoFragment();
					alertFragment.setArguments(b);
					// Replacing the content of this fragment's container and adding the
					// transaction to the back stack lets the back key return to this screen.
					getFragmentManager()
						.beginTransaction()
						.replace(R.id.tuoi_dati_pagamento_container, alertFragment, "gestisci_conto")
						.addToBackStack(null)
						.commit();
				}
			});
			
			// If either nested detail object is missing, the fields stay empty, no watcher or save
			// handler is set and quaneDexActive keeps its previous value, but the progress dialog
			// is still hidden below.
			if(customerDetailsResponse.getCustomer_details() != null 
					&& billingInfoResponse.getBilling_info() != null){
				
				// Any edit to the address fields shows the save button
				TextWatcher tw = new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						btn_modifica.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					
					@Override
					public void afterTextChanged(Editable s) {}
				};
				
				textViewNome.setText(customerDetailsResponse.getCustomer_details().getFirst_name());
				textViewCognome.setText(customerDetailsResponse.getCustomer_details().getLast_name());
				// Each setText comes before its addTextChangedListener so that filling the fields
				// does not fire the watcher and show the save button. Reversing the order would
				// show the button on every load.
				provinciaEditText.setText(billingInfoResponse.getBilling_info().getAddress_province());
				provinciaEditText.addTextChangedListener(tw);
				capEditText.setText(billingInfoResponse.getBilling_info().getAddress_cap());
				capEditText.addTextChangedListener(tw);
				comuneEditText.setText(billingInfoResponse.getBilling_info().getAddress_city());
				comuneEditText.addTextChangedListener(tw);
				localitaEditText.setText(billingInfoResponse.getBilling_info().getAddress_town());
				localitaEditText.addTextChangedListener(tw);
				civicoEditText.setText(billingInfoResponse.getBilling_info().getAddress_number());
				civicoEditText.addTextChangedListener(tw);
				indirizzoEditText.setText(billingInfoResponse.getBilling_info().getAddress_street());
				indirizzoEditText.addTextChangedListener(tw);
				pressoEditText.setText(billingInfoResponse.getBilling_info().getPresso());
				pressoEditText.addTextChangedListener(tw);
				btn_modifica.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						changeInvoiceAddress();
					}
				});
				// Account-by-mail counts as active only when the flag is "Y" and an e-mail is
				// present; for example, flag "Y" with an empty e-mail gives false.
				if(TextUtils.equals(billingInfoResponse.getBilling_info().getFlag_conto_by_mail(), "Y")
				&& !TextUtils.isEmpty(billingInfoResponse.getBilling_info().getE_mail())){

					quaneDexActive = true;

				}else{
					quaneDexActive = false;

				}
				
			}
			mCallback.hideProgressDialog();
		}
	};
	
	/**
	 * Sends the edited address to the MASPAdapter procedure as eleven positional strings: msisdn,
	 * town, city, province, country, street, number, CAP, presso and two empty values. The country
	 * comes from billing info, so billingInfoResponse must be loaded before this runs.
	 */
	public void changeInvoiceAddress(){
		mCallback.showProgressDialog();
		String adapterName = "MASPAdapter";
		String procedureName = "changeInvoiceAddress";

	
		mCallback.willCloseLeftMenu(null);
		
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{
				user.getMsisdn(),
				localitaEditText.getEditableText().toString(), //address_town 
				comuneEditText.getEditableText().toString(),     //city
				provinciaEditText.getEditableText().toString(), 	//address_province
				billingInfoResponse.getBilling_info().getAddress_country(), //address_country
				indirizzoEditText.getEditableText().toString(), 			//street				
				civicoEditText.getEditableText().toString(), 			//number
				capEditText.getEditableText().toString(), 	//cap,	
				pressoEditText.getEditableText().toString(), // presso
				"", 
				""
		}, new WLResponseListener() {
			
			@Override
			public void onSuccess(WLResponse response) {
				try {
					// The result is discarded; a null response JSON throws here, and the catch
					// shows the generic alert.
					response.getResponseJSON().toString();
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "  + response.getResponseText());

					// ConnectionUtils decides validity, and only a valid response reaches
					// changeSuccess.
					if(ConnectionUtils.isValidWLResponse(response)){
						changeSuccess();
					} else {
						
						mCallback.hideProgressDialog();
						WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name),getString(R.string.errore_generico));
						wa.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
					WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name),getString(R.string.errore_generico));
					wa.show();
				}
				
			}
			
			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}
		});
		
	
	}
	
	/**
	 * Performs the same update through WIDEAdapterDispo with thirteen strings in a different
	 * order: msisdn, customer code, contract code, an empty value, street, CAP, province, city,
	 * town, country, number, presso and the literal "APP".
	 */
	public void changeInvoiceAddressWide(){
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "changeInvoiceAddress";

	
		mCallback.willCloseLeftMenu(null);
		
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{
				user.getMsisdn(),
				user.getCustomer_code(),
				user.getContract_code(),
				"",
				indirizzoEditText.getEditableText().toString(), 			//street				
				capEditText.getEditableText().toString(), 	//cap,	
				provinciaEditText.getEditableText().toString(), 	//address_province
				comuneEditText.getEditableText().toString(),     //city
				localitaEditText.getEditableText().toString(), //address_town 
				billingInfoResponse.getBilling_info().getAddress_country(), //address_country
				civicoEditText.getEditableText().toString(),
				pressoEditText.getEditableText().toString(), 
				"APP"
		}, new WLResponseListener() {
			
			@Override
			public void onSuccess(WLResponse response) {
				try {
					response.getResponseJSON().toString();
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "  + response.getResponseText());

					if(ConnectionUtils.isValidWLResponse(response)){
						changeSuccess();
					} else {
						
						mCallback.hideProgressDialog();
						WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name),getString(R.string.errore_generico));
						wa.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
					WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name),getString(R.string.errore_generico));
					wa.show();
				}
				
			}
			
			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}
		});
		
	
	}
	
	/**
	 * Hides the progress dialog and the save button through runOnUiThread, because it is called
	 * from a remote call's success callback. A later edit shows the button again through the
	 * watcher.
	 */
	public void changeSuccess(){
		Runnable run = new Runnable() {
			@Override
			public void run() {
				mCallback.hideProgressDialog();
				btn_modifica.setVisibility(View.GONE);
			}
		};
		((Activity)mContext).runOnUiThread(run);
	}
	
}

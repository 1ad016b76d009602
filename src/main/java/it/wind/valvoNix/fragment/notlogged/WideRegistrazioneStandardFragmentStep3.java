/*
 * Runs the last step of a registration flow. The screen shows the username and password passed in,
 * and asks for an email, its confirmation and a newsletter opt-in. It then calls the
 * endRegistrationNew procedure on the WIDEAdapterDispo Worklight adapter. When that returns status
 * zero, the raw user JSON is saved and the code goes straight on to loginWL, which sends the
 * credentials and a device-info JSON from createJSONPushForLogin to submitAuthUidPwd. A successful
 * login saves the encrypted credentials and the customer code in the "user" preferences and the
 * raw response in "loginJson", then passes the parsed user to the host through onLoginDone.
 */
package it.wind.valvoNix.fragment.notlogged;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.ralnevan.sdk.api.RalnevanSDK;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.JsonPushLogin;
import it.wind.valvoNix.bean.LoginRegistation;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.bean.RegistrationEndResponse;
import it.wind.valvoNix.bean.WLErrorResponse;
import it.wind.valvoNix.bean.WideRegistrationResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Alerts;
import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Reads the inherited mContext, mRes, mArguments, mCallback and tracker t, and the argument keys
 * noSms, msisdn, user_json, password, email, customerCode, operation and wideRegistrationResponse.
 */
public class WideRegistrazioneStandardFragmentStep3 extends ValvoNixFragment {

	private LoginUidPwd utente;
	/**
	 * Built from the same user_json string as utente but as a different bean type; it supplies the
	 * username for the screen and for both remote calls.
	 */
	private LoginRegistation utenteReg;
	private TextView label_offerte_commerciali,button_forward;
	private CheckBox checkbox_news;
	private WideRegistrationResponse wideRegistrationResponse;
	private Gson gson;
	private SharedPreferences linesPrefs;
	private SharedPreferences userPrefs;
	/**
	 * Editor on the "lines" preferences, created in onCreateView and used only to save user_json
	 * once registration succeeds.
	 */
	private SharedPreferences.Editor edit_line;
	/**
	 * The raw JSON from the arguments, kept so it can be stored unchanged under "loginUidPwd" in
	 * "lines".
	 */
	private String user_json;
	private SharedPreferences.Editor userPrefsEdit;
	private String dialog_title;
	private EditText mailTxt;
	private EditText mail_confirmTxt;
	private String msisdn;
	private TextView usernameTxt;
	private TextView passwordTxt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences, the user editor and gson are created here because onCreateView and every
		// later callback use them.
		linesPrefs = mContext.getSharedPreferences("lines", Context.MODE_PRIVATE);
		userPrefs = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		userPrefsEdit = userPrefs.edit();
		dialog_title = mContext.getResources().getString(R.string.app_name);
		gson = FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View mainView = LayoutInflater.from(this.mContext).inflate(R.layout.registrazione_standard_credenziali,null);
		((Activity)mContext).findViewById(R.id.footerBar_not_logged).setVisibility(View.GONE);
			t = mCallback.getTracker();
			// The screen name shows the path: with noSms true it reads "Registrazione standard No
			// sms step 3", otherwise "Registrazione standard step 3".
			t.setScreenName("Registrazione standard"+(mArguments.getBoolean("noSms")?" No sms ":" ")+"step 3");
			t.send(new HitBuilders.AppViewBuilder().build());
		wideRegistrationResponse = (WideRegistrationResponse) mArguments.getSerializable("wideRegistrationResponse");
		msisdn = mArguments.getString("msisdn");
		edit_line = linesPrefs.edit();
		user_json = (String) mArguments.get("user_json");
		// Both parsers return null for a null or empty user_json. utenteReg is dereferenced a few
		// lines below, so the argument must hold a JSON object.
		utente = parseResponseLoginJson(user_json);
		utenteReg = parseResponseLoginRegJson(user_json);
		label_offerte_commerciali = (TextView) mainView.findViewById(R.id.label_offerte_commerciali);
		label_offerte_commerciali.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Alerts.showInfo((Activity)mContext,mRes.getString(R.string.info_privacy),mRes.getString(R.string.info_commerciale));
				
			}
		});
		button_forward = (TextView) mainView.findViewById(R.id.button_forward);
		
		mailTxt = (EditText)mainView.findViewById(R.id.txt_input_mail);
		mail_confirmTxt = (EditText)mainView.findViewById(R.id.txt_input_mail_conf);
		usernameTxt=(TextView) mainView.findViewById(R.id.txt_username);
		passwordTxt=(TextView) mainView.findViewById(R.id.txt_password);
		usernameTxt.setText(utenteReg.getUsername());
		// This password comes straight from the arguments; both remote calls later read it from
		// there again.
		passwordTxt.setText(getArguments().getString("password"));
		// On the no-SMS path the email from the earlier step fills both fields, so the user only
		// needs to confirm it.
		if(mArguments.getBoolean("noSms")){
			mailTxt.setText(mArguments.getString("email"));
			mail_confirmTxt.setText(mArguments.getString("email"));
		}
		checkbox_news = (CheckBox) mainView.findViewById(R.id.checkbox_news);
		button_forward.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mail = mailTxt.getText().toString().trim();
				String mail_confirm = mail_confirmTxt.getText().toString().trim();
				// The newsletter flag sent to the server is "Y" when the box is checked and "N"
				// otherwise.
				String flag = "N";
				if(checkbox_news.isChecked()){
					flag="Y";
				}
				Boolean isNoSms = mArguments.getBoolean("noSms");
				String operation = mArguments.getString("operation");
				if(!TextUtils.isEmpty(mail)){
					if(!TextUtils.isEmpty(mail_confirm)){
						if(mail.equals(mail_confirm))
						 {
							String customerCode = mArguments.getString("customerCode");
							// The no-SMS path sends an empty msisdn and the customerCode argument,
							// with every value trimmed, so that argument must be present. The SMS
							// path sends the msisdn argument and the customer code from
							// wideRegistrationResponse.
							if(isNoSms){
								endRegistrazioneWL("",customerCode.trim(),mailTxt.getText().toString().trim(),flag.trim(),operation.trim());
							}else{
								endRegistrazioneWL(msisdn,wideRegistrationResponse.getCustomerCode(),mailTxt.getText().toString().trim(),flag,operation);
							}
						} else {
							WindAlert wa = new WindAlert((Activity)mContext,dialog_title,
									mContext.getResources().getString(R.string.errore_applicativo_email_non_verificata_correttamente));
							wa.show();
						}
					}else{
						WindAlert wa = new WindAlert((Activity)mContext,mContext.getResources().getString(R.string.errore),
								mContext.getResources().getString(R.string.errore_inserire_i_dati));
						wa.show();
					}
				}else{
					WindAlert wa = new WindAlert((Activity)mContext,mContext.getResources().getString(R.string.errore),
							mContext.getResources().getString(R.string.errore_inserire_i_dati));
					wa.show();
				}
			}
		});
		return mainView;
	}
	
	/**
	 * Sends positional parameters in this order: msisdn, customer code, email, newsletter flag,
	 * trimmed username, trimmed password from the arguments, operation type and the channel "APP".
	 * The progress dialog opened here stays up through loginWL when registration succeeds.
	 */
	public void endRegistrazioneWL( String msisdn, String codCliente,String email,String flagNewsletter,String operationType) {
		mCallback.showProgressDialog();
		final String adapterName = "WIDEAdapterDispo";
		final String procedureName = "endRegistrationNew";
		// Closes the left menu before the call, passing null.
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools
			.getLocalizedParameterArray (getActivity(),
					
				msisdn,
				codCliente,
				email,
				flagNewsletter,
				utenteReg.getUsername().trim(),
				mArguments.getString("password").trim(),
				operationType,
				"APP"
				), 
			new WLResponseListener() {
				
				@Override
				public void onSuccess(WLResponse response) {
					
					
					try {
						Tools.windLog("155_40", "onSuccess " + response.getStatus()+" "+response.getResponseText());
						// An invalid response, a null parse result or a non-zero status all lead
						// to the same KO hit, the same generic error and a hidden progress dialog.
						if (ConnectionUtils.isValidWLResponse(response)) {
							String responseJson = response.getResponseJSON().toString();
							RegistrationEndResponse responseObject = parseResponseJson(responseJson);
						
							// The status arrives as a string and is parsed as an int. A
							// non-numeric value throws, and the catch below then handles it as a
							// KO.
							if (responseObject != null && Integer.parseInt(responseObject.getResponse().getStatus())==0) {
								// Saves the original user_json under "loginUidPwd" in "lines"
								// before the login starts; commit writes to disk synchronously.
								edit_line
								.putString(
										"loginUidPwd",user_json).commit();
								t = mCallback.getTracker();
								t.setScreenName("Registrazione Standard thk page - OK");

								t.send(new HitBuilders.AppViewBuilder().build());
								// The progress dialog is left open here; loginWL shows it again
								// and its callbacks hide it.
								loginWL();
							} else {
								t = mCallback.getTracker();
								t.setScreenName("Registrazione Standard thk page - KO");
								t.send(new HitBuilders.AppViewBuilder().build());
								WindAlert wa = new WindAlert((Activity)mContext,mContext.getResources().getString(R.string.app_name),
										mContext.getResources().getString(R.string.errore_generico));
								wa.show();
								mCallback.hideProgressDialog();
							}
						} else {
							t = mCallback.getTracker();
							t.setScreenName("Registrazione Standard thk page - KO");
							t.send(new HitBuilders.AppViewBuilder().build());
							WindAlert wa = new WindAlert((Activity)mContext,mContext.getResources().getString(R.string.app_name),
									mContext.getResources().getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					} catch (Exception e) {
						t = mCallback.getTracker();
						t.setScreenName("Registrazione Standard thk page - KO");
						t.send(new HitBuilders.AppViewBuilder().build());
						e.printStackTrace();
						WindAlert wa = new WindAlert((Activity)mContext,mContext.getResources().getString(R.string.app_name),
								mContext.getResources().getString(R.string.errore_generico));
						wa.show();
						mCallback.hideProgressDialog();
					}
				}
				
				@Override
				public void onFailure(WLFailResponse arg0) {
					
					// Logs the error and shows the generic error through
					// WindAlert.printGenericError, then records a KO screen view.
					Tools.windLog("155_40", arg0.getErrorMsg());
					WindAlert.printGenericError(getActivity(), mCallback);
					t = mCallback.getTracker();
					t.setScreenName("Registrazione Standard thk page - KO");

					t.send(new HitBuilders.AppViewBuilder().build());
				}
			});
	}
	
	/**
	 * All three parsers follow the same rule: null or empty input gives null, and anything else
	 * goes through the Gson parser created in onCreate. Malformed JSON is not caught here.
	 */
	public LoginUidPwd parseResponseLoginJson(String json){
		LoginUidPwd base = null;
		if(json!=null&&!TextUtils.isEmpty(json)){
			base = gson.fromJson(json, LoginUidPwd.class);
		}
		return base;
	}
	
	public LoginRegistation parseResponseLoginRegJson(String json){
		LoginRegistation base = null;
		if(json!=null&&!TextUtils.isEmpty(json)){
			base = gson.fromJson(json, LoginRegistation.class);
		}
		return base;
	}
	
	public RegistrationEndResponse parseResponseJson(String json){
		RegistrationEndResponse base = null;
		if(json!=null&&!TextUtils.isEmpty(json)){
			base = gson.fromJson(json, RegistrationEndResponse.class);
		}
		return base;
	}
	
	/**
	 * Hands the parsed login to the host with fixed flags true and false.
	 */
	public void onLoginDone(LoginUidPwd utente) {
		mCallback.onLoginDone(true, utente, false);
	}
	
	public void loginWL() {
		mCallback.showProgressDialog();
		final String adapterName = "AuthAdapter";
		final String procedureName = "submitAuthUidPwd";
		// The device JSON is built before the call and goes in as the last inner parameter.
		String pushData=createJSONPushForLogin();
		// The inner array is built with mContext from the username, the password, the SDK's xid
		// key, "APP" and the push data. That array is then the argument of a second
		// getLocalizedParameterArray call made with the activity.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, 
			Tools
			.getLocalizedParameterArray (getActivity(),
			Tools
			.getLocalizedParameterArray (mContext, 
					utenteReg.getUsername(),getArguments().getString("password"),RalnevanSDK.getXidKey(mContext), "APP",pushData)),
			new WorklightConnectListener(){

				@Override
				public void onFailure(WLFailResponse arg0) {
					mCallback.hideProgressDialog();
					Tools.windLog("155_40", "onFailure loginWL" + arg0.getErrorMsg());
					// The message depends on connectivity: a connection error when offline, a
					// generic error otherwise. In both cases the progress dialog is hidden at once
					// and again on OK.
					if(ConnectionUtils.isNetworkAvailable(mContext)){
						final WindAlert wa = new WindAlert((Activity)mContext, 
					    		mContext.getResources().getString(R.string.app_name),
					    		mContext.getResources().getString(R.string.errore_generico));
					    wa.show("OK", new View.OnClickListener() {
					    	
						    @Override
						    public void onClick(View v) {
						    	wa.dismiss();
						    	mCallback.hideProgressDialog();
						    }
					    });
					}else{
						final WindAlert wa = new WindAlert((Activity)mContext,
								mContext.getResources().getString(R.string.app_name),
								mRes.getString(R.string.error_connection));

						wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								wa.dismiss();
								mCallback.hideProgressDialog();
							}
						});
					}	
				}

				@Override
				public void onSuccess(WLResponse response) {
					Tools.windLog("155_40", "onSuccess " + response.getResponseText());

					try{
					// The response is parsed before the success check because the failure branch
					// also reads the payment gateway list from it.
					LoginUidPwd utente =  gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);	
						if (ConnectionUtils.isSuccessful(response)) {
							// Removes authId and socialId, then stores the username and password
							// encrypted with Crypter, all in one commit.
							userPrefsEdit
							.remove("authId")
							.remove("socialId")
							.putString("userID", Crypter.encrypt(mContext, utenteReg.getUsername()))
							.putString("password", Crypter.encrypt(mContext,  getArguments().getString("password")))
							.commit();
							
							// The customer code from the login response is committed separately
							// through the same editor.
							userPrefsEdit.putString("customerCode", 	utente.getCustomer_code()).commit();
							SharedPreferences loginPrefs = mContext.getSharedPreferences("loginJson", Context.MODE_PRIVATE);
							
						    loginPrefs.edit().putString("loginUidPwd", response.getResponseJSON().toString()).commit();
							onLoginDone(utente);
						} else {
							// Payment gateway status: if any gateway is up, report the scheduled recharge downtime
							String statusSella=utente.getMDPList().get(0).getMDP().get(0).getGTWList().get(0).getGTW().get(0).getStatus();
					        String statusPayPal=utente.getMDPList().get(0).getMDP().get(1).getGTWList().get(0).getGTW().get(0).getStatus();
							
							if(TextUtils.equals(statusSella, "OK") || TextUtils.equals(statusPayPal, "OK")){
								mCallback.hideProgressDialog();
			    				final WindAlert wa = new WindAlert((Activity)mContext,mContext.getString(R.string.ricarica_sd_fermo_programmato), mContext.getString(R.string.ricarica_sd_popup_nl) );
	
			                    wa.show(mContext.getString(R.string.OK), new View.OnClickListener() {
	
			                        @Override
			                        public void onClick(View v) {
			                            wa.dismiss();
			                            // Dismissing this alert calls enableRecharge on the host;
			                            // the progress dialog was already hidden before the alert
			                            // opened.
			                            mCallback.enableRecharge();
	
			                        }
			                    });
			    			}else{					
				                    // When no gateway is OK, the response is parsed again as
				                    // WLErrorResponse. An error message equal to the
				                    // wrong-credentials resource string shows the wrong user or
				                    // password alert; any other message shows a generic error.
				                    WLErrorResponse wle =  gson.fromJson(response.getResponseJSON().toString(), WLErrorResponse.class);
				                    if(wle.getErrorMessage().equals(mContext.getResources().getString(R.string.wl_verifica_credenziali_errata))){
				                    	mCallback.hideProgressDialog();
				                    	WindAlert wa = new WindAlert((Activity)mContext,
										mContext.getResources().getString(R.string.esito_richiesta),
										mContext.getResources().getString(R.string.login_user_password_errati));
										wa.show();
								
				                    }else{
				                    	
									mCallback.hideProgressDialog();
												final WindAlert wa = new WindAlert(
														(Activity) mContext,
														mContext.getString(R.string.app_name),
														mContext.getResources().getString(R.string.errore_generico),true);
												wa.show("OK",new View.OnClickListener() {
															
																@Override
																public void onClick(View v) {
																	wa.dismiss();
																	
																}
															});
				                    }
			    			
							}
						}
					}catch(Exception e){
						// Any exception in this handler, including parse failures and null fields,
						// ends in a hidden dialog and a generic error.
						e.printStackTrace();
						mCallback.hideProgressDialog();
						WindAlert wa = new WindAlert((Activity)mContext,
								mContext.getResources().getString(R.string.app_name),
								mContext.getResources().getString(R.string.errore_generico));
						wa.show();
					}
				}
		});
	}
	
	/**
	 * Gathers device details for the login call: OS release, model, the first non-loopback IPv4
	 * address, app version name, manufacturer, carrier name and an app key. The version is left
	 * unset if the package lookup fails.
	 */
	public String createJSONPushForLogin(){
		JsonPushLogin jp = new JsonPushLogin();
		jp.setSysVersion(Build.VERSION.RELEASE);
		jp.setDevice(Build.MODEL);
		jp.setIpAddress(getLocalIpAddress());
		jp.setSysop("Android");
		String appVersion=null;
		try {
			appVersion=mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
			jp.setAppVersion(appVersion);	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		jp.setVendor(Build.MANUFACTURER);
		TelephonyManager tel = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// The network operator's MCC+MNC code goes through convertOperator. An empty result gives
		// "CARRIER_UNKNWON", and codes with no mapping are sent as the raw numeric string.
		String operator = convertOperator(tel.getNetworkOperator());
		if(TextUtils.isEmpty(operator))
			jp.setCarrierName("CARRIER_UNKNWON");
		else
			jp.setCarrierName(operator);
		
		jp.setxAppKey("YOUR_RALNEVAN_APP_KEY");
		String json  = gson.toJson(jp);
		
		return json;
	}
	
	// Maps an MCC+MNC code to a carrier name; unknown codes are returned unchanged
	private String convertOperator(String mccMnc) {
		
		// Null or empty input is returned as it is, so the caller's isEmpty check picks the
		// unknown label.
		if(TextUtils.isEmpty(mccMnc))
			return mccMnc;
		if(mccMnc.equals("22210")){
			mccMnc = "Vodafone IT";
		}else if(mccMnc.equals("22201")){
			mccMnc ="TIM";
		}else if(mccMnc.equals("22299")){
			mccMnc ="3 ITA";
		}else if(mccMnc.equals("22288")){
			mccMnc = "I WIND";
		}else if (mccMnc.equals("22234")){
			mccMnc = "BT Italia";
		}else if (mccMnc.equals("22235")){
			mccMnc = "Lyca Italy";
		}else if (mccMnc.equals("22230")){
			mccMnc ="RFI";
		}else if (mccMnc.equals("22207")){
			mccMnc ="Noverca";
		}
		return mccMnc;
	}
	
	
	// Returns the first non-loopback IPv4 address, or null if none is found
	public  String getLocalIpAddress() {
	    try {
	        // Walks interfaces and their addresses in enumeration order and returns the first
	        // match, skipping loopback and non-IPv4 addresses. An exception is logged and gives
	        // null, the same result as finding no match.
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) { 	                 
	                	Tools.windLog("IP Address - ",inetAddress.getHostAddress()  );
	                    return inetAddress.getHostAddress();
	                }
	            }
	        }
	    } catch (Exception ex) {
	        Log.e("IP Address", ex.toString());
	    }
	    return null;
	}

}

/*
 * Answers Worklight authentication challenges for its realm by logging in again with credentials
 * stored encrypted in the "user" preferences. isCustomResponse treats a response as a challenge
 * only when authRequired is true and errorMessage is empty or "null". handleChallenge then picks
 * the social login when socialId and authId are both stored, else the userID/password login, else
 * asks the host to show the login page. Either login sends the credentials with a device JSON; a
 * reply with a customer code stores that path's credentials, removes the other path's keys, saves
 * the customer code, sends the language and calls submitSuccess, otherwise submitFailure runs.
 */
package it.wind.valvoNix.integration.worklight;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.worklight.wlclient.api.challengehandler.ChallengeHandler;
import com.ralnevan.sdk.api.RalnevanSDK;

import it.wind.valvoNix.bean.JsonPushLogin;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.FragmentMessageListener;
import it.wind.valvoNix.utils.Tools;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

public class ValvoNixChallengeHandler extends ChallengeHandler {

	private Context mContext;
	/**
	 * These credential fields are read only in the constructor, so later changes to the "user"
	 * preferences do not reach this instance.
	 */
	private String username;
	private String password;
	private String socialId;
	private String authId;
	private SharedPreferences userPrefs;
	/**
	 * One editor is shared by both login callbacks; each commits its own changes.
	 */
	private SharedPreferences.Editor userPrefsEdit;
	private Gson gson;
	private FragmentMessageListener mCallback;

	public ValvoNixChallengeHandler(String realm, Context myContext) {
		super(realm);
		Tools.windLog("ValvoNixChallengeHandler.init", "creata istanza handler");
		mContext = myContext;
		gson = FormattedGsonBuilder.getFormattedParser();
		userPrefs = myContext.getSharedPreferences("user", Context.MODE_PRIVATE);

		username = Crypter.decrypt(mContext, userPrefs.getString("userID", ""));
		password = Crypter.decrypt(mContext, userPrefs.getString("password", ""));
		socialId = Crypter.decrypt(mContext, userPrefs.getString("socialId", ""));
		authId = Crypter.decrypt(mContext, userPrefs.getString("authId", ""));
		userPrefsEdit = userPrefs.edit();

		// The cast fails at construction, so every later mCallback call can assume the host
		// Context implements FragmentMessageListener.
		try {
			mCallback = (FragmentMessageListener) myContext;
		} catch (ClassCastException e) {
			Tools.windLog("ValvoNixChallengeHandler.init", "ClassCastException: FragmentMessageListener");
			throw new ClassCastException(myContext.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public boolean isCustomResponse(WLResponse response) {
		// False unless the checks below pass; any exception while reading the JSON also gives
		// false, after the progress dialog is hidden.
		boolean retValue = false;
		try{
			Tools.windLog("ValvoNixChallengeHandler.isCustomResponse", "begin");
			JSONObject jObj = response.getResponseJSON();
			if (response != null && jObj != null) {
				if (jObj.has("authRequired") && jObj.getBoolean("authRequired")){
					Tools.windLog("155_40", "CH: "+jObj.toString());
					Tools.windLog("ValvoNixChallengeHandler.isCustomResponse.authRequired", "return true - "+jObj.getString("errorMessage"));
					// Example: {"authRequired":true,"errorMessage":""} gives true, while an
					// errorMessage of "Wrong password" gives false, so the handler does not answer
					// it. A missing errorMessage makes getString throw, which lands in the catch
					// and also gives false.
					if(TextUtils.isEmpty(jObj.getString("errorMessage")) || jObj.getString("errorMessage").equals("null")){
						Tools.windLog("155_40", "CH true");
						retValue = true;
					}else{
						Tools.windLog("155_40", "CH false");
					}
				} else {
					Tools.windLog("ValvoNixChallengeHandler.isCustomResponse.authRequired", "return false");
				}
			} else {
				Tools.windLog("ValvoNixChallengeHandler.isCustomResponse", "return false");
			}
		}catch (Exception e) { 
			Tools.windLog("ValvoNixChallengeHandler.isCustomResponse.exception", "return false");
			e.printStackTrace();
			mCallback.hideProgressDialog();
		}
		return retValue;
	}

	@Override
	public void handleChallenge(WLResponse response) {
		Tools.windLog("ValvoNixChallengeHandler.handleChallenge", "open challenge");


		// Social credentials win when both pairs are stored; each successful login removes the
		// other pair, so normally only one is present.
		if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId) ) {
			callLoginTask();
		} else if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			loginWL();
		}else{
			mCallback.showLoginPage();
		}
	}

	/**
	 * Calls AuthAdapter.submitAuthUidPwd; a transport failure hides the dialog and sends the user
	 * back to the login page.
	 */
	private void loginWL(){
		final String adapterName = "AuthAdapter";
		final String procedureName = "submitAuthUidPwd";
		Tools.windLog("ValvoNixChallengeHandler.handleChallenge.loginWL", "-----------login in corso-------");
		// The parameter order is username, password, Ralnevan key, channel "APP", then the device
		// JSON.
		WorklightConnector.callRemoteMethod(ValvoNixChallengeHandler.this.mContext, adapterName, procedureName,
				Tools.getLocalizedParameterArray(mContext, new String[] { username, password, RalnevanSDK.getXidKey(mContext), "APP", createJSONPushForLogin()}),
				new WorklightConnectListener(){
			@Override
			public void onFailure(final WLFailResponse failResponse) {
				Tools.windLog("155_40", "onFailure handler login "+failResponse.getErrorMsg());
				mCallback.hideProgressDialog();
				mCallback.showLoginPage();
			}
			@Override
			public void onSuccess(final WLResponse response) {
				Tools.windLog("155_40", "onSuccess handler login " + response.getResponseText());

				LoginUidPwd utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);

				// A non-empty customer code is the only test of success; a reply without
				// customer_code goes to submitFailure.
				if (utente != null && !TextUtils.isEmpty(utente.getCustomer_code())) {
					setLanguage(utente);
					// Removing the social keys makes the next challenge take the userID/password
					// path.
					userPrefsEdit.remove("authId").remove("socialId")
					.putString("userID", Crypter.encrypt(mContext, username)).putString("password", Crypter.encrypt(mContext, password)).commit();
					userPrefsEdit.putString("customerCode", utente.getCustomer_code()).commit();

					submitSuccess(response);
					mCallback.hideProgressDialog();
				} else {
					submitFailure(response);
					mCallback.hideProgressDialog();
				}
			}
			
		});
	}

	/**
	 * Calls AuthAdapter.submitAuthFacebook after showing the progress dialog; a transport failure
	 * only hides the dialog, with no login page and no submitFailure.
	 */
	private void callLoginTask() {

		Tools.windLog("155_40", "callLoginTask: social: handler: " + socialId);
		final String adapterName = "AuthAdapter";
		final String procedureName = "submitAuthFacebook";
		mCallback.showProgressDialog();

		WorklightConnector.callRemoteMethod(ValvoNixChallengeHandler.this.mContext, adapterName, procedureName,
				Tools.getLocalizedParameterArray(mContext, new String[] { socialId, authId, RalnevanSDK.getXidKey(mContext), "APP", createJSONPushForLogin() }),
				new WLResponseListener(){
			@Override
			public void onSuccess(final WLResponse response) {
				LoginUidPwd utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);
				Tools.windLog("155_40", "callLoginTask onsuccess");
				mCallback.hideProgressDialog();

				if (utente != null && !TextUtils.isEmpty(utente.getCustomer_code())) {
					Tools.windLog("155_40", "callLoginTask onsuccess. User good");
					if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)) {
						setLanguage(utente);
					}
					// Removing userID and password makes the next challenge take the social path
					// again.
					userPrefsEdit.remove("userID").remove("password").putString("socialId", Crypter.encrypt(mContext, socialId))
					.putString("authId", Crypter.encrypt(mContext, authId)).commit();
					userPrefsEdit.putString("customerCode", utente.getCustomer_code()).commit();
					submitSuccess(response);
				} else {
					Tools.windLog("155_40", "submitFailure onsuccess fb login");
					submitFailure(response);
				}
			}
			@Override
			public void onFailure(final WLFailResponse failResponse) {
				Tools.windLog("155_40", "failure login FB challenge");
				mCallback.hideProgressDialog();
			}
		});
	}	

	/**
	 * Builds the device JSON sent as the last login parameter from Build values, the local IPv4
	 * address, the app versionName and the carrier name. If the package lookup fails, the app
	 * version is left unset and the JSON is still built.
	 */
	public String createJSONPushForLogin(){

		JsonPushLogin jp = new JsonPushLogin();
		jp.setSysVersion(Build.VERSION.RELEASE);
		jp.setDevice(Build.MODEL);
		jp.setIpAddress(getLocalIpAddress());
		jp.setSysop("Android");
		try {
			jp.setAppVersion(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		jp.setVendor(Build.MANUFACTURER);
		TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// getNetworkOperator gives the MCC+MNC digits, or an empty string when no network is
		// registered, which leads to the unknown-carrier value below.
		String operator = convertOperator(tel.getNetworkOperator());
		if(TextUtils.isEmpty(operator)){
			jp.setCarrierName("CARRIER_UNKNWON");
		}else{
			jp.setCarrierName(operator);
		}
		jp.setxAppKey("RALNEVAN_APP_KEY_PLACEHOLDER");
		String json = gson.toJson(jp);
		Tools.windLog("155_40",json);
		return json;
	}

	// maps an MCC+MNC code to the operator name, unknown codes are returned as they are
	private String convertOperator(String operator){
		// Null or empty input is returned unchanged, so the caller's isEmpty check still catches
		// it.
		if(!TextUtils.isEmpty(operator)){
			if(operator.equals("22201")){
				operator = "TIM";
			}else if(operator.equals("22207")){
				operator = "Noverca";
			}else if(operator.equals("22210")){
				operator = "Vodafone IT";
			}else if(operator.equals("22230")){
				operator = "RFI";
			}else if(operator.equals("22234")){
				operator = "BT Italia";
			}else if(operator.equals("22235")){
				operator = "Lyca Italy";
			}else if(operator.equals("22288")){
				operator = "I WIND";
			}else if(operator.equals("22299")){
				operator = "3 ITA";
			}
		}
		return operator;
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
	 * none exists or enumeration throws; IPv6 addresses are skipped.
	 */
	public String getLocalIpAddress() {

		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						Tools.windLog("IP Address - ", inetAddress.getHostAddress());
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			Log.e("IP Address", ex.toString());
		}
		return null;
	}

	/**
	 * Both overrides only log.
	 */
	@Override
	public void onSuccess(WLResponse response) {
		Tools.windLog("ValvoNixChallengeHandler.onSuccess", "onSuccess");
	}

	@Override
	public void onFailure(WLFailResponse response) {
		Tools.windLog("ValvoNixChallengeHandler.onFailure", "onFailure"); 

	}

	/**
	 * Sends the preferred language for the customer; the result is only logged and does not affect
	 * the login outcome.
	 */
	private void setLanguage(LoginUidPwd utente){
		final String adapterName = "AuthAdapter";
		final String procedureName = "setLanguage";
		SharedPreferences setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Without a stored setting, the device language is uppercased, e.g. "it" becomes "IT".
		String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());

		WorklightConnector.callRemoteMethod(ValvoNixChallengeHandler.this.mContext, adapterName, procedureName,
				Tools.getLocalizedParameterArray(mContext, new String[] { language,utente.getCustomer_code() }),
				new WLResponseListener(){

			@Override
			public void onSuccess(WLResponse response) {
				try{
					Tools.windLog("155_40","onSuccess "+response.getStatus()+" "+response.getResponseText());           
				}catch(Exception e){
					Tools.windLog("Error: "+e.getMessage());
				}
			}
			@Override
			public void onFailure(final WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
			}
		});
	}
}

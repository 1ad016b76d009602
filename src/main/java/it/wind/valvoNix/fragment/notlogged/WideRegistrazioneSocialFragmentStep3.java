/*
 * Final step of a social-login registration: it shows prefilled email fields and a newsletter
 * checkbox, sends a registration-ending call to a Worklight adapter, and on success logs the user
 * in through a second call that authenticates with the social ids. Values from the fragment
 * arguments (user JSON, msisdn, customer code, social and auth ids, the noSms flag) are copied
 * into fields in onCreate and onCreateView. The forward button handler passes them to
 * endRegistrazioneWL. That method's success path stores the user JSON and calls callLoginTask,
 * whose success stores the encrypted ids and hands the parsed user to the host callback through
 * onLoginDone; if the login reply asks for authentication, it returns to the first registration
 * step instead. The avatar is loaded separately on an AsyncTask, and each registration outcome is
 * also sent to the analytics tracker as a screen view.
 */
package it.wind.valvoNix.fragment.notlogged;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.LoginRegistation;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.bean.RegistrationEndResponse;
import it.wind.valvoNix.bean.WLErrorResponse;
import it.wind.valvoNix.bean.WideRegistrationResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Alerts;
import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class WideRegistrazioneSocialFragmentStep3 extends ValvoNixFragment {

    private ImageView image_avatar;
    private TextView txt_credenziali;
    private TextView label_offerte_commerciali;

    private CheckBox checkbox_news;
    private TextView button_forward;

    private String sessionID;
    private EditText mail_confirmTxt;
    private EditText mailTxt;
    /**
     * Raw user JSON from the arguments, kept as a string so it can be written unchanged to the
     * "json" preferences when registration succeeds.
     */
    private String user_json;
    /**
     * First parsed from user_json, then replaced by the user parsed from the login reply; the
     * later value is the one onLoginDone passes to the host.
     */
    private LoginUidPwd utente;
    private String msisdn;
    private Gson gson;
    private String socialId;
    private String authId;
    /**
     * Either "REGISTER" or "REGISTER_NOCLI", chosen in onCreateView and sent as the seventh
     * parameter of the registration call.
     */
    private String operation;
    private String dialog_title;
    private String customerCode;
    private String dialog_error_message;
    /**
     * Blocks a second login call while one is pending; it is set before the remote call and
     * cleared in both the success and failure callbacks.
     */
    private boolean isLogging = false;

    /**
     * Caches the dialog strings and the Gson parser; socialId and authId read here are reused by
     * the forward button and by the login call.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog_title = mContext.getResources().getString(R.string.app_name);
        dialog_error_message = mContext.getResources().getString(R.string.errore_generico);
        gson = FormattedGsonBuilder.getFormattedParser();
        socialId = mArguments.getString("socialId");
        authId = mArguments.getString("authId");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	// Inflated with no parent, so the container argument plays no part; the host activity's
    	// footer bar is hidden while this step is shown.
    	View mainView = LayoutInflater.from(mContext).inflate(R.layout.registrazione_social_credenziali, null);
    	((Activity) mContext).findViewById(R.id.footerBar_not_logged).setVisibility(View.GONE);
    	
    	t = mCallback.getTracker();
    	// The name gains " No sms " only in the noSms flow, giving "Registrazione social No sms
    	// step 3" there and "Registrazione social step 3" otherwise.
    	t.setScreenName("Registrazione social"+(mArguments.getBoolean("noSms")?" No sms ":" ")+"step 3");
		t.send(new HitBuilders.AppViewBuilder().build());    	    	
        
               
        
        user_json = (String) mArguments.get("user_json");
        utente = parseResponseLoginJson(user_json);
        WideRegistrationResponse wideRegistrationResponse = (WideRegistrationResponse) mArguments.getSerializable("wideRegistrationResponse");
        msisdn = Tools.nullCleaner(mArguments.getString("msisdn"));
        Boolean isNoSms = mArguments.getBoolean("noSms");


        // The customer code normally comes from the earlier response; in the noSms flow the
        // argument below overwrites it, even when a response was passed.
        if (wideRegistrationResponse != null)
            customerCode = wideRegistrationResponse.getCustomerCode();

        operation = "REGISTER";
        if (isNoSms) {
            customerCode = mArguments.getString("customerCode");
            operation = "REGISTER_NOCLI";
           
        }


        button_forward = (TextView) mainView.findViewById(R.id.button_forward);
        image_avatar = (ImageView) mainView.findViewById(R.id.image_avatar);
        txt_credenziali = (TextView) mainView.findViewById(R.id.txt_credenziali);
        mailTxt = (EditText) mainView.findViewById(R.id.txt_input_mail);
        // Both fields are prefilled with the same email argument, so the user can go on without
        // typing; clearing either one raises the missing-data alert.
        mailTxt.setText(mArguments.getString("email"));
        mail_confirmTxt = (EditText) mainView.findViewById(R.id.txt_input_mail_conf);
        mail_confirmTxt.setText(mArguments.getString("email"));

        // The welcome text and avatar appear only when the Facebook session is open and a "name"
        // argument exists; the text itself shows the "fullName" argument.
        if (Session.getActiveSession().isOpened()) {

            String name = mArguments.getString("name");
            if (name != null) {
                txt_credenziali.setText(getResources().getString(R.string.registrazione_welcome_message) + " " + mArguments.getString("fullName"));
                downloadAvatar(mArguments.getString("socialId"), Session.getActiveSession().getAccessToken());
            }

        }

        label_offerte_commerciali = (TextView) mainView.findViewById(R.id.label_offerte_commerciali);
        label_offerte_commerciali.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Alerts.showInfo((Activity) mContext, mRes.getString(R.string.info_privacy), mRes.getString(R.string.info_commerciale));
            }
        });

        checkbox_news = (CheckBox) mainView.findViewById(R.id.checkbox_news);
        // Newsletter consent starts unchecked; the click handler maps it to the flag "N" or "Y".
        checkbox_news.setChecked(false);

        button_forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mail = mailTxt.getText().toString().trim();
                String mail_confirm = mail_confirmTxt.getText().toString().trim();
                String flag = "N";
                if (checkbox_news.isChecked()) {
                    flag = "Y";
                }

                if (!TextUtils.isEmpty(mail)) {
                    if (!TextUtils.isEmpty(mail_confirm)) {
                        if (mail.equals(mail_confirm)) {
                            // The noSms flow sends the "username" argument in the username slot;
                            // otherwise socialId takes that slot. Both flows send the "password"
                            // argument.
                            if (mArguments.getBoolean("noSms")) {

                                String username = mArguments.getString("username");
                                String password = mArguments.getString("password");
                                endRegistrazioneWL(msisdn, customerCode, mailTxt.getText().toString().trim(), flag, username, password);
                            }

                            else {
                                String password = mArguments.getString("password");
                                endRegistrazioneWL(msisdn, customerCode, mailTxt.getText().toString().trim(), flag, socialId, password);
                            }

                        } else {
                            new WindAlert((Activity) mContext, dialog_title, mContext.getResources().getString(R.string.errore_applicativo_email_non_verificata_correttamente)).show();
                        }
                    } else {
                        new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.errore), mContext.getResources().getString(R.string.errore_inserire_i_dati)).show();
                    }
                } else {
                    new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.errore), mContext.getResources().getString(R.string.errore_inserire_i_dati)).show();
                }
            }
        });
        return mainView;
    }

    /**
     * Fetches the large profile picture for the session's access token off the UI thread and shows
     * it on the avatar view; synchronized only guards creating and starting the task.
     */
    private synchronized void downloadAvatar(final String USER_ID, final String accessToken) {
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

            @Override
            public Bitmap doInBackground(Void... params) {

                URL MyProfilePicURL;
                Bitmap MyprofPicBitMap = null;
                try {
                    MyProfilePicURL = new URL("https://graph.facebook.com/me/picture?type=large&method=GET&access_token=" + accessToken);
                    // decodeStream yields null when the bytes are not an image; an exception
                    // leaves the result null too.
                    MyprofPicBitMap = BitmapFactory.decodeStream(MyProfilePicURL.openConnection().getInputStream());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return MyprofPicBitMap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // A null result, from a failed download or decode, leaves the avatar view
                // unchanged.
                if (result != null)
                    image_avatar.setImageBitmap(result);
            }
        };

        task.execute();
    }

    /**
     * Sends eight parameters in a fixed order: msisdn, customer code, email, newsletter flag,
     * username, password, operation and the constant "APP". The progress dialog opens here; on
     * status 0 it stays open while callLoginTask runs.
     */
    public void endRegistrazioneWL(String msisdn, String codCliente, String email, String flagNewsletter, String username, String password) {
        mCallback.showProgressDialog();
        // Final so the listener below can store the user JSON in it.
        final SharedPreferences jsonPrefs = mContext.getSharedPreferences("json", Activity.MODE_PRIVATE);
        String adapterName = "WIDEAdapterDispo";
        String procedureName = "endRegistrationNew";
        // The left menu is closed before the remote call starts.
        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName,
                procedureName,
                Tools.getLocalizedParameterArray(mContext, new String[]{msisdn, codCliente, email, flagNewsletter, username, password, operation, "APP"}), new WLResponseListener() {

            @Override
            public void onSuccess(WLResponse wlResponse) {
                try {
                    Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                    if (ConnectionUtils.isValidWLResponse(wlResponse)) {
                        String responseObjectJSON = wlResponse.getResponseJSON().toString();
                        RegistrationEndResponse responseObject = parseResponseJson(responseObjectJSON);
                        // The status string is parsed as an int, and 0 means success; a
                        // non-numeric status throws NumberFormatException, which the catch below
                        // turns into the same failure alert.
                        if (responseObject != null && Integer.parseInt(responseObject.getResponse().getStatus()) == 0) {
                            t = mCallback.getTracker();
                        	t.setScreenName("Registrazione Social thk page - OK");
                    		t.send(new HitBuilders.AppViewBuilder().build());
                        	// This store happens before the login call; a successful login later
                        	// overwrites it with the login reply.
                        	jsonPrefs.edit().putString("loginUidPwd", user_json).commit();
                            callLoginTask();

                        } else {
                        	t = mCallback.getTracker();
                        	t.setScreenName("Registrazione Social thk page - KO");
                    		t.send(new HitBuilders.AppViewBuilder().build());
                            WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                            wa.show();                            
                            mCallback.hideProgressDialog();
                        }

                    } else {
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = mCallback.getTracker();
                	t.setScreenName("Registrazione Social thk page - KO");
            		t.send(new HitBuilders.AppViewBuilder().build());
                    WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                    wa.show();                    
                    mCallback.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                Tools.windLog("155_40", wlFailResponse.getErrorMsg());
                WindAlert.printGenericError(getActivity(), mCallback);
                t = mCallback.getTracker();
            	t.setScreenName("Registrazione Social thk page - KO");
        		t.send(new HitBuilders.AppViewBuilder().build());                
            }
        });
    }

    private void callLoginTask() {

        // If a login call is already pending, this method does nothing.
        if (!isLogging) {
            isLogging = true;
            final SharedPreferences userPrefs = mContext.getSharedPreferences("user", Activity.MODE_PRIVATE);
            final SharedPreferences jsonPrefs = mContext.getSharedPreferences("json", Activity.MODE_PRIVATE);

            Tools.windLog("155_40", "callLoginTask: social: " + socialId);
            String adapterName = "AuthAdapter";
            String procedureName = "submitAuthFacebook";

		    mCallback.showProgressDialog();

            WorklightConnector.callRemoteMethod(mContext, adapterName,
                    procedureName,
                    Tools.getLocalizedParameterArray(mContext, new String[]{socialId, authId}), new WLResponseListener() {

                @Override
                public void onSuccess(WLResponse wlResponse) {
                    try {
                        // The guard is cleared first, so a later attempt is possible even if
                        // handling below throws.
                        isLogging = false;
                        mCallback.hideProgressDialog();
                        Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                        if (ConnectionUtils.isValidWLResponse(wlResponse)) {
                            String responseObjectJSON = wlResponse.getResponseJSON().toString();

                            if (responseObjectJSON != null) {
                                Tools.windLog("155_40", "Worklight Error");
                                // The reply is first parsed as an error response to read its
                                // auth-required flag; only when that flag is false is the same
                                // JSON parsed again as the logged-in user.
                                WLErrorResponse wle = gson.fromJson(wlResponse.getResponseJSON().toString(), WLErrorResponse.class);
                                if (!wle.getAuthRequired()) {
                                    utente = gson.fromJson(wlResponse.getResponseJSON().toString(), LoginUidPwd.class);
                                    if (utente != null) {
                                        // The userID and password entries are removed, so the
                                        // saved credentials are the social pair, stored encrypted;
                                        // the customer code from the reply is stored as is.
                                        userPrefs.edit().remove("userID").remove("password")
                                                .putString("socialId", Crypter.encrypt(mContext, socialId)).putString("authId", Crypter.encrypt(mContext, authId))
                                                .putString("customerCode", utente.getCustomer_code()).commit();
                                        jsonPrefs.edit().putString("loginUidPwd", wlResponse.getResponseJSON().toString()).commit();
                                        onLoginDone();
                                    }
                                } else {
                                    // When authentication is required, the flow goes back to step
                                    // 1 with this fragment's own arguments, replacing the login
                                    // container and adding to the back stack so back returns here.
                                    mCallback.hideProgressDialog();
                                    Bundle bundle = mArguments;
                                    WideRegistrazioneSocialFragmentStep1 rcf = new WideRegistrazioneSocialFragmentStep1();
                                    rcf.setArguments(bundle);
                                    getFragmentManager().beginTransaction().replace(R.id.login_container, rcf, "registrazione_1").addToBackStack(null).commit();
                                }
                            } else {
                                WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                                wa.show();
                                mCallback.hideProgressDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                        wa.show();
                        mCallback.hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(WLFailResponse wlFailResponse) {
                    mCallback.hideProgressDialog();
                    Tools.windLog("155_40", wlFailResponse.getErrorMsg());
                    WindAlert.printGenericError(getActivity(), mCallback);
                    isLogging = false;
                }
            });

        }

    }

    /**
     * Returns null for null or empty input instead of parsing it.
     */
    public LoginUidPwd parseResponseLoginJson(String data) {
        LoginUidPwd loginResponse = null;
        if (data != null && !TextUtils.isEmpty(data)) {
            loginResponse = gson.fromJson(data, LoginUidPwd.class);
        }
        return loginResponse;
    }

    /**
     * Same null-or-empty rule as the method above, parsed as LoginRegistation.
     */
    public LoginRegistation parseResponseLoginRegJson(String data) {

        LoginRegistation loginResponse = null;
        if (data != null && !TextUtils.isEmpty(data)) {
            loginResponse = gson.fromJson(data, LoginRegistation.class);
        }
        return loginResponse;
    }

    /**
     * Returns null for null or empty input; the registration handler checks for null before
     * reading the status.
     */
    public RegistrationEndResponse parseResponseJson(String data) {
        RegistrationEndResponse endResponse = null;
        if (data != null && !TextUtils.isEmpty(data)) {
            //Parse dei dati ricevuti
            endResponse = gson.fromJson(data, RegistrationEndResponse.class);
        }

        return endResponse;
    }

    /**
     * Passes utente, which after a successful login holds the user parsed from the login reply.
     */
    public void onLoginDone() {
        mCallback.onLoginDone(true, utente, false);
    }
}

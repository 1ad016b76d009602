/*
 * Runs the first step of credential recovery. The trimmed number typed by the user opens a
 * Worklight context, then calls the remote procedure startRegistrationNew on WIDEAdapterDispo with
 * the RETRIEVE_CREDENTIAL marker. The JSON reply is parsed with the gson field into a
 * WideRegistrationResponse, and its registration flag picks the next screen:
 * WideRegistrazioneStandardFragmentStep2 after an alert, or WideRecuperoCredenzialiFragmentStep2.
 * The number's first digit decides the fisso argument each target receives. Network callbacks post
 * UI work through runOnUiThread, and a clickable span in the no-SMS text opens
 * RecuperaCredenzialiNoSms.
 */
package it.wind.valvoNix.fragment.notlogged;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.WideRegistrationResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

/**
 * The Class WideRecuperoCredenzialiFragmentStep1.
 */
public class WideRecuperoCredenzialiFragmentStep1 extends ValvoNixFragment {



	/** The button_forward. */
	private TextView button_forward;

	/** The txt_input_credenziali. */
	private EditText txt_input_credenziali;

	/** The gson. */
	private Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// parseResponseJson relies on this parser, so a response parsed before onCreate has run
		// would hit a null gson.
		gson = FormattedGsonBuilder.getFormattedParser();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so the container's layout params are not
		// applied, and the footer bar in the host activity is hidden while this screen shows.
		final View mainView = LayoutInflater.from(mContext).inflate(R.layout.recupero_credenziali, null);
		((Activity) mContext).findViewById(R.id.footerBar_not_logged).setVisibility(View.GONE);

		// google analytics
		t = mCallback.getTracker();
		// Sends one screen-view hit to Google Analytics each time the view is created.
		t.setScreenName("Recupero Credenziali step 1");
		t.send(new HitBuilders.AppViewBuilder().build());

		this.button_forward = (TextView) mainView.findViewById(R.id.button_forward);
		this.txt_input_credenziali = (EditText) mainView.findViewById(R.id.txt_input_credenziali);

		this.button_forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Empty or all-blank input is ignored with no message, because the check below
				// skips everything.
				final String numero = txt_input_credenziali.getText().toString().trim();

				// APERTURA DI WORKLIGHT CONTEXT
				if (!TextUtils.isEmpty(numero)) {
					// Both branches open the same context and call startRegistration the same way
					// on success. They differ only in the failure alert: printGenericError here,
					// and an explicit WindAlert with errore_generico in the else branch.
					if (numero.charAt(0) == '3') {
						WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
							@Override
							public void onFailure(WLFailResponse wlFailResponse) {
								super.onFailure(wlFailResponse);
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										WindAlert.printGenericError(getActivity(), mCallback);
									}
								};

								getActivity().runOnUiThread(runnable);
							}

							@Override
							public void onSuccess(WLResponse wlResponse) {
								super.onSuccess(wlResponse);

								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										startRegistration(numero, "");
										// The flag is set on the UI thread right after the remote
										// call has been issued.
										WorklightConnector.isWorklightOn = true;
									}
								};

								getActivity().runOnUiThread(runnable);
							}
						});
					} else {
						// Numbers not starting with '3' take this branch, and the same rule later
						// sets fisso to true.
						WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
							@Override
							public void onFailure(WLFailResponse wlFailResponse) {

								super.onFailure(wlFailResponse);
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										// Mostriamo un alert generico.
										WindAlert wa = new WindAlert((Activity) mContext,
												mContext.getResources().getString(R.string.app_name),
												mContext.getResources().getString(R.string.errore_generico));
										wa.show();
									}
								};
								getActivity().runOnUiThread(runnable);
							}

							@Override
							public void onSuccess(WLResponse wlResponse) {
								super.onSuccess(wlResponse);

								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										startRegistration(numero, "");
										WorklightConnector.isWorklightOn = true;
									}
								};
								getActivity().runOnUiThread(runnable);
							}
						});
					}
				}
			}
		});

		// The message is two resource strings joined by a space and parsed as HTML, so the span
		// offsets below must be found in the rendered text, not the raw markup.
		SpannableString ss = new SpannableString(
				Html.fromHtml(this.mRes.getString(R.string.registration_no_sms) + " " + this.mRes.getString(R.string.registration_no_sms_recupera_text_button)));
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				RecuperaCredenzialiNoSms rns = new RecuperaCredenzialiNoSms();
				// The fragment is added to the back stack, so pressing back returns to this step.
				WideRecuperoCredenzialiFragmentStep1.this.getFragmentManager().
						beginTransaction().replace(R.id.login_container, rns, "registrazione_no_sms").addToBackStack(null).commit();
			}

			@Override
			public void updateDrawState(TextPaint ds) // override updateDrawState
			{
				// Delegating to the default keeps the standard link colour and underline.
				super.updateDrawState(ds);
			}
		};
		// Character range of the "recover" link inside the no-sms text
		String linkText = Html.fromHtml(this.mRes.getString(R.string.registration_no_sms_recupera_text_button)).toString();
		// lastIndexOf targets the appended copy of the link text even if the same words also occur
		// in the first string. For example, with 30 rendered characters and an 8-character link,
		// linkStart is 22 and the span covers 22 to 30.
		int linkStart = ss.toString().lastIndexOf(linkText);
		// If the link text is not found, no span is set and the text stays plain.
		if (linkStart >= 0)
			ss.setSpan(clickableSpan, linkStart, linkStart + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView = (TextView) mainView.findViewById(R.id.no_sms_text);
		textView.setText(ss);
		// The movement method is what lets the ClickableSpan receive taps, and the transparent
		// highlight hides the pressed-state background.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setHighlightColor(Color.TRANSPARENT);

		return mainView;
	}

	/**
	 * Validate numero.
	 * 
	 * @param wideRegistrationResponse
	 *            the wide registration response
	 * @param fisso
	 *            the fisso
	 * @param msisdn
	 *            the msisdn
	 */
	protected void validateNumero(final WideRegistrationResponse wideRegistrationResponse, final boolean fisso, final String msisdn) {
		// The work is posted to the UI thread because this method is called from the network
		// response callback. The bundle keys are the ones the next step reads, and the progress
		// dialog is hidden only after the transaction is committed.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				Bundle b = new Bundle();
				b.putSerializable("wideRegistrationResponse", wideRegistrationResponse);
				b.putBoolean("fisso", fisso);
				b.putString("msisdn", msisdn);
				WideRecuperoCredenzialiFragmentStep2 rcf = new WideRecuperoCredenzialiFragmentStep2();
				rcf.setArguments(b);
				WideRecuperoCredenzialiFragmentStep1.this.getFragmentManager().beginTransaction().replace(R.id.login_container, rcf, "recupero_credenziali_2")
						.addToBackStack(null).commit();
				WideRecuperoCredenzialiFragmentStep1.this.mCallback.hideProgressDialog();
			}
		};
		((Activity) mContext).runOnUiThread(run);

	}

	private void startRegistration(final String msisdn, String socialID) {
		// Every outcome of the listener below hides this dialog again: the not-registered alert,
		// validateNumero, the API error, the generic error, the catch and onFailure.
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "startRegistrationNew";
		// The four positional parameters are the number, the social ID (always empty from this
		// class), the RETRIEVE_CREDENTIAL operation and the APP channel.
		mCallback.willCloseLeftMenu(null);
		
		WorklightConnector.callRemoteMethod(
				mContext, 
				adapterName, 
				procedureName,
				Tools.getLocalizedParameterArray(mContext, new String[] {msisdn, socialID, "RETRIEVE_CREDENTIAL", "APP"}), 
				new WLResponseListener() {
			
			@Override
			public void onSuccess(WLResponse response) {

				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

					// A response must first pass the validity check before it is parsed.
					// isSuccessful then separates a normal reply from an API error, whose reason
					// text comes from the parsed object.
					if (ConnectionUtils.isValidWLResponse(response)) {
						// APERTURA DELLA RESPONSE

						String responseJson = response.getResponseJSON().toString();
						// A null result, or a parsed object with no flag, makes the equals call
						// below throw, and the catch turns that into the generic error.
						final WideRegistrationResponse responseObject = parseResponseJson(responseJson);

						if (ConnectionUtils.isSuccessful(response)) {
							// CONTROLLO SULL'OBJECT PER CAPIRE SE REDIRIGERE
							// PER REGISTRAZIONE O CONTROLLO DATI

							if (responseObject.getFlagRegistrazione().equals("N")) {

								Runnable showNotRegistered = new Runnable() {
									@Override
									public void run() {
								mCallback.hideProgressDialog();
								WindAlert wa = new WindAlert((Activity) WideRecuperoCredenzialiFragmentStep1.this.mContext, WideRecuperoCredenzialiFragmentStep1.this.mContext
										.getResources().getString(R.string.app_name), WideRecuperoCredenzialiFragmentStep1.this.mContext.getResources().getString(
										R.string.registration_not_done));
								// Navigation to registration step 2 waits for the alert to be
								// dismissed. fisso is true when the number does not start with
								// "3".
								wa.show(new WindAlert.DismissCallback() {
									@Override
									public void onDismiss() {
										WideRegistrazioneStandardFragmentStep2 rcf = new WideRegistrazioneStandardFragmentStep2();
										Bundle b = new Bundle();
										b.putBoolean("fisso", !msisdn.startsWith("3"));
										b.putSerializable("wideRegistrationResponse", responseObject);
										b.putString("msisdn", msisdn);
										rcf.setArguments(b);
										WideRecuperoCredenzialiFragmentStep1.this.getFragmentManager().beginTransaction()
												.replace(R.id.login_container, rcf, "registrazione_2").addToBackStack(null).commit();
									}
								});
									}
								};
								((Activity) mContext).runOnUiThread(showNotRegistered);

							} else {
								// A registered number continues to recovery step 2 with the same
								// fisso rule.
								validateNumero(responseObject, !msisdn.startsWith("3"), msisdn);
							}

						} else {
							// ERRORE API

							WindAlert wa = new WindAlert((Activity) WideRecuperoCredenzialiFragmentStep1.this.mContext, WideRecuperoCredenzialiFragmentStep1.this.mContext
									.getResources().getString(R.string.app_name), responseObject.getResponse().getReason());
							// The alert shows the server-supplied reason rather than a local
							// string.
							wa.show();
							WideRecuperoCredenzialiFragmentStep1.this.mCallback.hideProgressDialog();
						}

					} else {
						// ERRORE GENERICO
						WindAlert wa = new WindAlert((Activity) WideRecuperoCredenzialiFragmentStep1.this.mContext, WideRecuperoCredenzialiFragmentStep1.this.mContext
								.getResources().getString(R.string.app_name), WideRecuperoCredenzialiFragmentStep1.this.mContext.getResources().getString(
								R.string.errore_generico));
						wa.show();
						WideRecuperoCredenzialiFragmentStep1.this.mCallback.hideProgressDialog();
					}

				} catch (Exception e) {
					// Any exception from logging, parsing or building the next screen ends in the
					// same generic alert and hides the progress dialog.
					e.printStackTrace();
					// ERRORE GENERICO
					WindAlert wa = new WindAlert((Activity) WideRecuperoCredenzialiFragmentStep1.this.mContext, WideRecuperoCredenzialiFragmentStep1.this.mContext
							.getResources().getString(R.string.app_name), WideRecuperoCredenzialiFragmentStep1.this.mContext.getResources().getString(
							R.string.errore_generico));
					wa.show();
					WideRecuperoCredenzialiFragmentStep1.this.mCallback.hideProgressDialog();
				}

			}

			@Override
			public void onFailure(WLFailResponse response) {
				// Transport failures log the error message, then show the generic error before
				// hiding the dialog.
				Tools.windLog("155_40", response.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
				mCallback.hideProgressDialog();
			}
		});

	}

	/**
	 * Parses the response json.
	 * 
	 * @param responseJson
	 *            the response json
	 * @return the wide registration response
	 */
	public WideRegistrationResponse parseResponseJson(final String responseJson) {
		// creo la classe in cui mappare il json appena ricevuto
		WideRegistrationResponse r = null;
		// Null or empty JSON yields null instead of an exception, so callers must expect a null
		// result.
		if (responseJson != null) {
			if (!TextUtils.isEmpty(responseJson)) {
				r = gson.fromJson(responseJson, WideRegistrationResponse.class);
			}
		}
		return r;
	}

}

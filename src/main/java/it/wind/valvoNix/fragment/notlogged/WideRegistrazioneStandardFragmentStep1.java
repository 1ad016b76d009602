/*
 * Runs the first step of registration: the user types a number, and tapping forward first sets up
 * the Worklight context and then calls the remote startRegistrationNew procedure with that number.
 * The reply, parsed into a WideRegistrationResponse, picks the next screen. An already registered
 * number goes to WideRecuperoCredenzialiFragmentStep2 once an alert is dismissed. Any other number
 * goes through validateNumero to WideRegistrazioneStandardFragmentStep2, along with the reply, the
 * number and a fisso flag. The screen also opens a terms dialog with a tappable PDF link, and has
 * a link that opens RegistrazioneNoSms.
 */
package it.wind.valvoNix.fragment.notlogged;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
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
import it.wind.valvoNix.utils.Alerts;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

public class WideRegistrazioneStandardFragmentStep1 extends ValvoNixFragment {

	/**
	 * Alert texts read from resources once in onCreate.
	 */
	private String dialog_title;
	private String dialog_error_message;
	private String dialog_error_number;
	private String dialog_error_number_alredy_exist;

	private TextView button_forward;
	private EditText txt_input_credenziali;
	/**
	 * Parser used by parseResponseJson; it is built in onCreate so it exists before any reply can
	 * arrive.
	 */
	private Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resources are read through mContext, so it must already be set when onCreate runs.
		gson = FormattedGsonBuilder.getFormattedParser();
		dialog_title = mContext.getResources().getString(R.string.app_name);
		dialog_error_message = mContext.getResources().getString(R.string.errore_generico);
		dialog_error_number = mContext.getResources().getString(R.string.nessun_numero_trovato);
		dialog_error_number_alredy_exist = mContext.getResources().getString(R.string.numero_alredy_exist);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The cast of mContext to Activity is needed to reach the host's footer bar, which is
		// hidden while this screen is shown.
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.registrazione_layout_step1, null);
		((Activity) mContext).findViewById(R.id.footerBar_not_logged).setVisibility(View.GONE);

		// A screen-view hit is sent every time the view is created, including when the user comes
		// back through the back stack.
		t = mCallback.getTracker();
		t.setScreenName("Registrazione standard step 1");
		t.send(new HitBuilders.AppViewBuilder().build());

		button_forward = (TextView) mainView.findViewById(R.id.button_forward);
		txt_input_credenziali = (EditText) mainView.findViewById(R.id.txt_input_credenziali);

		button_forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input count as empty, and an empty number does
				// nothing at all: no request and no message.
				final String numero = txt_input_credenziali.getText().toString().trim();
				if (!TextUtils.isEmpty(numero)) {

					// The context is set up again on each tap. A failure shows the generic error,
					// and a success starts registration with an empty social ID.
					WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {

						@Override
						public void onFailure(WLFailResponse response) {
							super.onFailure(response);
							WindAlert.printGenericError(getActivity(), mCallback);

						}

						@Override
						public void onSuccess(WLResponse response) {
							super.onSuccess(response);
							// Records in the shared static flag that the Worklight context is up.
							WorklightConnector.isWorklightOn = true;
							startRegistration(numero, "");

						}
					});

				}

			}
		});

		// Both terms texts open the same dialog, built fresh by formatStringURL on every tap.
		TextView condizioni_servizio_1 = (TextView) mainView.findViewById(R.id.condizioni_servizio_1);
		TextView condizioni_servizio = (TextView) mainView.findViewById(R.id.condizioni_servizio);

		condizioni_servizio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Alerts.showInfo((Activity) mContext, getResources().getString(R.string.privacy_policy_title), formatStringURL());
			}
		});

		condizioni_servizio_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Alerts.showInfo((Activity) mContext, getResources().getString(R.string.privacy_policy_title), formatStringURL());
			}
		});

		// The visible text is the no-SMS message, a space, then the link label, all parsed from
		// HTML, so any tags become styling and not characters.
		Spanned parsed = Html.fromHtml(mRes.getString(R.string.registration_no_sms) + " " + mRes.getString(R.string.registration_no_sms_registra_text_button));

		SpannableString ss = new SpannableString(parsed);
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View textView) {
				Bundle b = new Bundle();
				// RegistrazioneNoSms receives an empty sessionID.
				b.putString("sessionID", "");

				RegistrazioneNoSms rns = (RegistrazioneNoSms) Fragment.instantiate(getActivity(), RegistrazioneNoSms.class.getName(),
						b);
				// Replacing inside login_container with addToBackStack lets Back return to this
				// step.
				getFragmentManager().beginTransaction().replace(R.id.login_container, rns, "registrazione_no_sms").addToBackStack(null)
						.commit();

			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Only the default link drawing (underline and link colour) is applied.
				super.updateDrawState(ds);

			}
		};
		// Character range of the "register" link inside the no-sms text
		String linkText = Html.fromHtml(mRes.getString(R.string.registration_no_sms_registra_text_button)).toString();
		// lastIndexOf finds the label that was appended at the end, even if the same words also
		// occur in the message. For example, with a 20-character message and an 8-character label,
		// the link covers characters 21 to 29. If the label is not found, no link is attached.
		int linkStart = ss.toString().lastIndexOf(linkText);
		if (linkStart >= 0) {
			ss.setSpan(clickableSpan, linkStart, linkStart + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		TextView textView = (TextView) mainView.findViewById(R.id.no_sms_text);
		textView.setText(ss);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight keeps a tapped link from leaving a coloured background.
		textView.setHighlightColor(Color.TRANSPARENT);
		return mainView;
	}

	/**
	 * Opens step 2 with the reply, the fisso flag and the number as arguments. The work is posted
	 * to the UI thread, and it also closes the progress dialog that startRegistration opened.
	 */
	protected void validateNumero(final WideRegistrationResponse wideRegistrationResponse, final boolean fisso, final String msisdn) {
		Runnable run = new Runnable() {

			@Override
			public void run() {

				Bundle b = new Bundle();
				b.putSerializable("wideRegistrationResponse", wideRegistrationResponse);
				b.putBoolean("fisso", fisso);
				b.putString("msisdn", msisdn);
				WideRegistrazioneStandardFragmentStep2 rcf = new WideRegistrazioneStandardFragmentStep2();
				rcf.setArguments(b);
				getFragmentManager().beginTransaction().replace(R.id.login_container, rcf, "registrazione_2").addToBackStack(null).commit();
				mCallback.hideProgressDialog();
			}
		};

		((Activity) mContext).runOnUiThread(run);
	}

	/**
	 * Opens the progress dialog and closes the left menu, then sends the number, the social ID,
	 * "REGISTER" and "APP" to the remote procedure in that fixed order.
	 */
	private void startRegistration(final String msisdn, String socialID) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "startRegistrationNew";
		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(mContext, new String[] {
				msisdn, socialID, "REGISTER", "APP" }), new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
				mCallback.hideProgressDialog();
			}

			@Override
			public void onSuccess(final WLResponse response) {
				((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
				try {
					mCallback.hideProgressDialog();
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

					// There are three outcomes. An invalid reply shows the generic error. A valid
					// but unsuccessful reply shows the reason the server sent. A successful reply
					// is routed by its registration flag.
					if (ConnectionUtils.isValidWLResponse(response)) {
						final String responseJson = response.getResponseJSON().toString();
						final WideRegistrationResponse responseObject = parseResponseJson(responseJson);

						if (ConnectionUtils.isSuccessful(response)) {

							// A flag of "Y" means the number is already registered. After the
							// alert is dismissed, the user goes to the credential recovery step
							// with the same arguments that step 2 would get.
							if (responseObject.getFlagRegistrazione().equals("Y")) {

								WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
										mContext.getResources().getString(R.string.registration_alredy_done));
								wa.show(new WindAlert.DismissCallback() {

									@Override
									public void onDismiss() {
										WideRecuperoCredenzialiFragmentStep2 rcf = new WideRecuperoCredenzialiFragmentStep2();
										Bundle b = new Bundle();
										b.putSerializable("wideRegistrationResponse", responseObject);
										// fisso is true when the number does not start with "3".
										// For example, "3471234567" gives false and "0612345678"
										// gives true.
										b.putBoolean("fisso", !msisdn.startsWith("3"));
										b.putString("msisdn", msisdn);
										rcf.setArguments(b);
										getFragmentManager().beginTransaction().replace(R.id.login_container, rcf, "recupero_2")
												.addToBackStack(null).commit();
									}
								});

							} else {
								validateNumero(responseObject, !msisdn.startsWith("3"), msisdn);

							}
						} else {
							WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
									responseObject.getResponse().getReason());
							wa.show();
							mCallback.hideProgressDialog();
						}

					} else {
						WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
								mContext.getResources().getString(R.string.errore_generico));
						wa.show();
						mCallback.hideProgressDialog();
					}

				} catch (Exception e) {
					e.printStackTrace();

					WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
							mContext.getResources().getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();

				}
				}
				});

			}
		});
	}

	/**
	 * Returns null for null or empty input; otherwise Gson maps the JSON onto
	 * WideRegistrationResponse.
	 */
	public WideRegistrationResponse parseResponseJson(String json) {

		if (json != null && !TextUtils.isEmpty(json)) {
			return (WideRegistrationResponse) gson.fromJson(json, WideRegistrationResponse.class);
		} else {
			return null;
		}
	}

	/**
	 * Parses the privacy_policy HTML and keeps its underline spans. Each underlined run whose text
	 * starts with "L'informativa" also gets a ClickableSpan over the same range with the same
	 * flags, so it stays underlined and opens a document when tapped.
	 */
	private SpannableStringBuilder formatStringURL() {
		String infoString = mContext.getResources().getString(R.string.privacy_policy);
		CharSequence seq = Html.fromHtml(infoString);

		SpannableStringBuilder sb = new SpannableStringBuilder(seq);
		UnderlineSpan[] links = sb.getSpans(0, infoString.length(), UnderlineSpan.class);

		for (UnderlineSpan underlineSpan : links) {
			int start = sb.getSpanStart(underlineSpan);
			int end = sb.getSpanEnd(underlineSpan);

			if (seq.subSequence(start, end).toString().startsWith("L'informativa")) {
				int flags = sb.getSpanFlags(underlineSpan);

				sb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View v) {
						// ACTION_VIEW hands a fixed PDF address to whatever app handles it.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.operator.example/fileadmin/Materiale/Mobile/Pdf_e_documenti/Cond_Gener_Ott_2012.pdf")));
					}

				}, start, end, flags);
			}
		}
		return sb;

	}
}

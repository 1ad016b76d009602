/*
 * Handles Worklight remote-disable notices for its realm, shown either through a WidgetCallback or
 * as dialogs on the given Activity. handleFailure shows a BLOCK message as a non-cancelable dialog
 * whose close button finishes the Activity, and any other type as a WindAlert. handleChallenge
 * shows a dismissable dialog at most once per process and answers with the messageId. When a
 * callback is set, both methods pass only the message to it, show nothing, and handleChallenge
 * submits no answer.
 */
package it.wind.valvoNix.integration.worklight;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.worklight.wlclient.challengehandler.RemoteDisableChallengeHandler;

import it.wind.valvoNix.R;
import it.wind.valvoNix.utils.WindAlert;

import org.json.JSONException;
import org.json.JSONObject;

public class ValvoNixNotyfingChallengeHandler extends RemoteDisableChallengeHandler {

	private Activity context = null;
	private WidgetCallback mCallBack;
	/**
	 * Static, so it is shared by all instances; it is set on the first challenge and not reset in
	 * this class.
	 */
	private static boolean alreadyShow=false;

	public ValvoNixNotyfingChallengeHandler(Activity homeActivity, String realm) {
		super(realm);
		this.context = homeActivity;
	}

	public ValvoNixNotyfingChallengeHandler(Activity homeActivity, String realm, WidgetCallback callBack) {
		super(realm);
		this.context = homeActivity;
		this.mCallBack = callBack;
	}

	// be called when receive failure from server
	@Override
	public void handleFailure(final JSONObject json) {
		Log.e("", json.toString());
		try {
			// A missing "message" or "messageType" throws a JSONException, caught below, so
			// nothing is shown.
			if (mCallBack != null) {
				mCallBack.OnFailure(json.getString("message"));
			} else {

				if (json.getString("messageType").equalsIgnoreCase("BLOCK")) {
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							try {
								exitPrompt(json.getString("message"),json.getString("downloadLink"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					};
					// Dialogs have to be built on the Activity's UI thread, so the prompt is
					// posted there.
					context.runOnUiThread(runnable);

				} else {
					WindAlert wa = new WindAlert(context,
							context.getResources().getString(R.string.app_name),
							json.getString("message"));
					wa.show();
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// be called when receive challenge (notification) from server
	@Override
	public void handleChallenge(final JSONObject json) {
		Log.e("", json.toString());
		try {
			if (mCallBack != null) {
				mCallBack.OnFailure(json.getString("message"));
			} else {
				// optString with a null default means a challenge without messageId is answered
				// with null.
				String mId = json.optString("messageId", null);
				// The flag is set before posting, so later challenges skip the dialog but still
				// reach answerChallenge.
				if(!alreadyShow){
					alreadyShow = true;
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							try {
								closePrompt(json.getString("message"),json.getString("downloadLink"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					};
					context.runOnUiThread(runnable);
				}
				try {
					answerChallenge(mId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the logout_popup layout; the update button is hidden when the link is empty or "null",
	 * and any exception while building the dialog is swallowed.
	 */
	public void exitPrompt(String message,final String link) {
		try {
			final Dialog dialog = new Dialog(context);
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.logout_popup);

			TextView desc_title = (TextView) dialog
					.findViewById(R.id.desc_title);
			desc_title.setText(message);

			TextView ko_btn = (TextView) dialog.findViewById(R.id.ko_btn);
			final TextView ok_btn = (TextView) dialog.findViewById(R.id.ok_btn);
			if(TextUtils.isEmpty(link) || link.equals("null")){
				ok_btn.setVisibility(View.GONE);
			}
			ok_btn.setText("Aggiorna");
			ko_btn.setText("Chiudi");

			dialog.show();

                /*
		 * chiudi app.
		 */
			ko_btn.setOnClickListener(new View.OnClickListener() {
				// Closing the blocking dialog also finishes the Activity, so the user cannot
				// continue past the notice.
				public void onClick(View v) {
					try {
						dialog.dismiss();
						context.finish();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			ok_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(link)));
					} catch (ActivityNotFoundException e) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://play.google.com/store/apps/details?id=it.wind.valvoNix")));
					}

				}
			});
		} catch (Exception e) {
		}


	}

	/**
	 * Same dialog as exitPrompt, but closing it only dismisses it and nothing here catches
	 * exceptions, so they reach the posting Runnable.
	 */
	public void closePrompt(String message,final String link) {

		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.logout_popup);

		TextView desc_title = (TextView) dialog
				.findViewById(R.id.desc_title);
		desc_title.setText(message);

		TextView ko_btn = (TextView) dialog.findViewById(R.id.ko_btn);
		final TextView ok_btn = (TextView) dialog.findViewById(R.id.ok_btn);
		if(TextUtils.isEmpty(link) || link.equals("null")){
			ok_btn.setVisibility(View.GONE);
		}
		ok_btn.setText("Aggiorna");
		ko_btn.setText("Chiudi");

		dialog.show();

		ko_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		ok_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(link)));
				} catch (ActivityNotFoundException e) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/details?id=it.wind.valvoNix")));
				}

			}
		});

	}

	private void answerChallenge(String mId) throws JSONException {
		submitChallengeAnswer(mId);
	}
	/**
	 * Receives just the message text when a callback replaces the dialogs.
	 */
	public interface WidgetCallback {

		public void OnFailure(String message);
	}
}

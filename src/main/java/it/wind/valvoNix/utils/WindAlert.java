/*
 * Builds and shows modal message dialogs for an Activity. A constructor fixes the title, the
 * message (replaced by a generic-error string resource when empty) and, optionally, a layout or
 * cancelability; one of the show methods then inflates a layout, fills its title, HTML-rendered
 * message and buttons, and displays it. Every show variant does its view work in a Runnable passed
 * to runOnUiThread, so it may be called from any thread. Each variant stores the new Dialog in the
 * shared dialog field, which dismiss and closeListener later act on. Static helpers show a generic
 * error dialog and request a runtime permission.
 */
package it.wind.valvoNix.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import it.wind.valvoNix.R;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class WindAlert {
	/**
	 * Holds the Dialog built by the most recent show call. It is assigned inside the UI-thread
	 * Runnable, so it stays null until the first show has actually run, and dismiss and
	 * closeListener act on whichever dialog was created last.
	 */
	private Dialog dialog;

	private String title;
	private String message;
	/**
	 * The sentinel -1 means no custom layout, and only the two show overloads taking button texts
	 * consult it. A custom layout must contain the same view ids as the default layout they would
	 * otherwise use; if it does not, findViewById returns null, the setup throws and no dialog is
	 * shown.
	 */
	private int layout = -1;
	/**
	 * Passed to Dialog.setCancelable on every show. It is false by default, so the back key and
	 * outside touches do not close the dialog.
	 */
	private boolean cancelable = false;
	private Activity mContext;
	/**
	 * Set only by show(DismissCallback) and read by closeListener after the dialog is dismissed.
	 */
	private DismissCallback mCallback;
	private String buttonText1;
	private String buttonText2;
	private OnClickListener listener1;
	private OnClickListener listener2;

	/**
	 * Notified once the OK button wired to closeListener has dismissed the dialog.
	 */
	public interface DismissCallback {
		void onDismiss();
	}

	/**
	 * Receives the field's text when the OK button of showEditTextDialog is pressed.
	 */
	public interface EditTextCallback {
		void onTextChange(String text);
	}

	/**
	 * A null or empty message, as judged by TextUtils.isEmpty, is replaced by the generic-error
	 * string resource, so the body is never blank; for example, a message of "" shows
	 * R.string.errore_generico.
	 */
	public WindAlert(Activity context, String title, String message) {
		super();
		mContext = context;
		this.title = title;
		if (TextUtils.isEmpty(message)) {

			this.message = context.getResources().getString(R.string.errore_generico);
		} else {
			this.message = message;
		}
	}

	/**
	 * Same message fallback as above; layout replaces the default content layout used by the
	 * button-text show overloads.
	 */
	public WindAlert(Activity context, String title, String message, int layout) {
		super();
		mContext = context;
		this.title = title;
		if (TextUtils.isEmpty(message)) {

			this.message = context.getResources().getString(R.string.errore_generico);
		} else {
			this.message = message;
		}
		this.layout = layout;
	}

	/**
	 * Same message fallback as above; cancelable decides whether the back key can dismiss the
	 * dialog.
	 */
	public WindAlert(Activity context, String title, String message, boolean cancelable) {
		super();
		mContext = context;
		this.title = title;
		if (TextUtils.isEmpty(message)) {

			this.message = context.getResources().getString(R.string.errore_generico);
		} else {
			this.message = message;
		}
		this.cancelable = cancelable;
	}

	/**
	 * Shows a generic-error alert titled with the app name, then calls hideProgressDialog. Because
	 * this runs on the UI thread, wa.show() runs its own Runnable at once, so the dialog is set up
	 * before the progress indicator is hidden.
	 */
	public static void printGenericError(final Activity mContext, final FragmentMessageListener mCallback) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					WindAlert wa = new WindAlert(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		try {
			mContext.runOnUiThread(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Two-button dialog. The message is parsed as HTML, so tags render and a literal '<' must be
	 * escaped. The given listeners are the only click handling, so neither button dismisses the
	 * dialog unless its listener calls dismiss. A null title makes toUpperCase throw; the catch
	 * logs it and no dialog is shown.
	 */
	public void show(final String buttonText1, final OnClickListener listener1, final String buttonText2, final OnClickListener listener2) {
		Runnable run = new Runnable() {
			@Override
			public void run() {

				try {
					dialog = new Dialog(mContext);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					if (layout != -1)
						dialog.setContentView(layout);
					else {
						dialog.setContentView(R.layout.popup_2_butt);

					}

					dialog.setCancelable(cancelable);
					TextView btn_ok = (TextView) dialog.findViewById(R.id.ok_btn);
					TextView btn_ko = (TextView) dialog.findViewById(R.id.ko_btn);
					TextView txt_desc_info = (TextView) dialog.findViewById(R.id.popup_msg);
					TextView txt_title = (TextView) dialog.findViewById(R.id.title_auto);

					txt_desc_info.setGravity(Gravity.CENTER);
					txt_title.setText(title.toUpperCase());
					txt_desc_info.setText(Html.fromHtml(message));
					btn_ok.setText(buttonText1);
					btn_ko.setText(buttonText2);
					btn_ok.setOnClickListener(listener1);
					btn_ko.setOnClickListener(listener2);
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		mContext.runOnUiThread(run);

	}

	/**
	 * One-button variant that uses the info_dialog ids when no custom layout is set. Any failure,
	 * including a missing view id, is swallowed without logging.
	 */
	public void show(final String buttonText1, final OnClickListener listener1) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					dialog = new Dialog(mContext);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					if (layout != -1)
						dialog.setContentView(layout);
					else {
						dialog.setContentView(R.layout.info_dialog);

					}

					dialog.setCancelable(cancelable);

					TextView btn_ok_info_dialog = (TextView) dialog.findViewById(R.id.btn_ok_info_dialg);
					TextView txt_desc_info = (TextView) dialog.findViewById(R.id.txt_desc_info);
					TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);

					txt_desc_info.setGravity(Gravity.CENTER);
					txt_title.setText(title.toUpperCase());
					txt_desc_info.setText(Html.fromHtml(message));
					btn_ok_info_dialog.setText(buttonText1);
					btn_ok_info_dialog.setOnClickListener(listener1);
					dialog.show();
				} catch (Throwable e) {
				}

			}
		};
		mContext.runOnUiThread(run);
	}

	/**
	 * Registers the callback before posting, so closeListener sees it even on an immediate tap. It
	 * always uses info_dialog, ignoring layout, with a fixed OK label.
	 */
	public void show(final DismissCallback callback) {
		mCallback = callback;
		Runnable run = new Runnable() {
			@Override
			public void run() {
				dialog = new Dialog(mContext);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.info_dialog);

				dialog.setCancelable(cancelable);

				TextView btn_ok_info_dialog = (TextView) dialog.findViewById(R.id.btn_ok_info_dialg);
				TextView txt_desc_info = (TextView) dialog.findViewById(R.id.txt_desc_info);
				TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);

				txt_desc_info.setGravity(Gravity.CENTER);
				txt_title.setText(title.toUpperCase());
				txt_desc_info.setText(Html.fromHtml(message));
				btn_ok_info_dialog.setText("OK");
				btn_ok_info_dialog.setOnClickListener(closeListener);
				dialog.show();
			}
		};
		mContext.runOnUiThread(run);
	}

	/**
	 * OK-only alert. Unlike the other variants it accepts a null title and shows an empty one, and
	 * it makes the message selectable so it can be copied.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("DefaultLocale")
	public void show() {
		Runnable run = new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				try {
					dialog = new Dialog(mContext);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.info_dialog);
					dialog.setCancelable(cancelable);
					TextView btn_ok_info_dialog = (TextView) dialog.findViewById(R.id.btn_ok_info_dialg);
					TextView txt_desc_info = (TextView) dialog.findViewById(R.id.txt_desc_info);
					TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);

					// setTextIsSelectable exists from API 11, the level after GINGERBREAD_MR1, so
					// older devices skip it.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						txt_desc_info.setTextIsSelectable(true);
					}

					txt_desc_info.setGravity(Gravity.CENTER);
					txt_title.setText(title != null ? title.toUpperCase() : "");
					txt_desc_info.setText(Html.fromHtml(message));
					btn_ok_info_dialog.setText("OK");
					btn_ok_info_dialog.setOnClickListener(closeListener);

				} catch (Throwable e) {}
				// Kept in its own try so the dialog is still shown when filling a view failed. If
				// even the Dialog constructor failed, dialog still refers to the previous instance
				// or null, and the exception is swallowed.
				try {
					dialog.show();
				} catch (Throwable e) {
				}
			}
		};
		mContext.runOnUiThread(run);

	}

	/**
	 * The OK handler reads the field's current text, hands it to listener1 and then dismisses. The
	 * cancel button gets listener2 as it is and does not dismiss on its own. startString pre-fills
	 * the field.
	 */
	public void showEditTextDialog(final String buttonText1, final EditTextCallback listener1, final String buttonText2,
			final OnClickListener listener2, final String startString) {
		Runnable run = new Runnable() {
			@Override
			public void run() {

				try {
					dialog = new Dialog(mContext);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					dialog.setContentView(R.layout.popup_edittext);

					dialog.setCancelable(cancelable);
					TextView btn_ok = (TextView) dialog.findViewById(R.id.ok_btn);
					TextView btn_ko = (TextView) dialog.findViewById(R.id.ko_btn);
					final TextView editText_label = (TextView) dialog.findViewById(R.id.editText_label);
					TextView txt_desc_info = (TextView) dialog.findViewById(R.id.popup_msg);
					TextView txt_title = (TextView) dialog.findViewById(R.id.title_auto);

					editText_label.setText(startString);
					txt_desc_info.setGravity(Gravity.CENTER);
					txt_title.setText(title.toUpperCase());
					txt_desc_info.setText(Html.fromHtml(message));
					btn_ok.setText(buttonText1);
					btn_ko.setText(buttonText2);
					btn_ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							listener1.onTextChange(editText_label.getText().toString());
							dialog.dismiss();
						}
					});

					btn_ko.setOnClickListener(listener2);
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		mContext.runOnUiThread(run);

	}

	/**
	 * Dialog whose message contains a tappable link. Its title is set as given, not uppercased.
	 */
	public void showPrivacyBollettino(final OnClickListener listener1, final OnClickListener listener2) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					dialog = new Dialog(mContext);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					dialog.setContentView(R.layout.popup_bollettino);

					dialog.setCancelable(cancelable);
					TextView btn_ok = (TextView) dialog.findViewById(R.id.ok_btn);
					TextView btn_ko = (TextView) dialog.findViewById(R.id.ko_btn);
					TextView txt_desc_info = (TextView) dialog.findViewById(R.id.popup_msg);
					TextView txt_title = (TextView) dialog.findViewById(R.id.title_auto);

					txt_desc_info.setGravity(Gravity.CENTER);
					txt_title.setText(title);

					// The span is applied to the plain text produced by Html.fromHtml, so its
					// offsets count characters after tags are removed.
					Spannable ss = new SpannableString(Html.fromHtml(message));
					// Tapping the span opens a fixed web address in whichever app handles
					// ACTION_VIEW.
					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void onClick(View textView) {
							String url = "http://www.operator.example/it/condizionipi4pay";
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							mContext.startActivity(i);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
						}
					};
					final SharedPreferences setting = mContext.getSharedPreferences(WindConstants.PREFERENCE_SETTINGS, Context.MODE_PRIVATE);
					// Uses the saved language preference, falling back to the device locale's
					// language in uppercase. For example, a device set to Italian gives "it",
					// which becomes "IT" and selects the first offset pair.
					String actualLang = setting.getString(WindConstants.PREFS_LANGUAGE, Locale.getDefault().getLanguage().toUpperCase());
					// The link position inside the message depends on the language of the text
					if (actualLang.equals("IT")) {
						// The offsets are fixed character ranges, so they must be revised whenever
						// either translation of the message changes. An end offset past the text
						// length makes setSpan throw; the catch logs it and no dialog appears.
						ss.setSpan(clickableSpan, 65, 85, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else
						ss.setSpan(clickableSpan, 27, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// LinkMovementMethod is what makes the ClickableSpan respond to taps, and the
					// transparent highlight keeps the tapped range from being tinted.
					txt_desc_info.setMovementMethod(LinkMovementMethod.getInstance());
					txt_desc_info.setText(ss);
					txt_desc_info.setHighlightColor(android.graphics.Color.TRANSPARENT);

					btn_ok.setOnClickListener(listener1);
					btn_ko.setOnClickListener(listener2);

					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		mContext.runOnUiThread(run);
	}

	/**
	 * Call only after a show Runnable has run, because dialog is null until then.
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Used as the OK handler by show() and show(DismissCallback). It dismisses first, then
	 * notifies mCallback if one was registered.
	 */
	public OnClickListener closeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();

			if (mCallback != null)
				mCallback.onDismiss();
		}
	};

	/**
	 * Shows no dialog itself. It requests the permission only when it is not already granted, and
	 * the result arrives in the Activity's onRequestPermissionsResult with requestcode.
	 */
	public static void showSettingMessage(Activity mContext, String textPermission, int requestcode) {

		if (ContextCompat.checkSelfPermission(mContext, textPermission) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(mContext, new String[] { textPermission }, requestcode);
		}
	}
}

/*
 * Hosts a JavaScript-enabled WebView that runs a payment page and hands the outcome back to the
 * calling activity as a result Intent. onCreate reads the "save", "doRef", "url", "token" and
 * "feature" extras and picks launchBilling or launchRechargeWide from "feature". Each path
 * installs a WebViewClient that watches the URLs being loaded for markers such as "complete",
 * "cancel", "error", "endPaypalRecharge" or "endPaypalInvoice". On a match it calls
 * paymentComplete, paymentAbort or rechargheComplete, each of which sets the result and finishes.
 * The back key is handled as an abort.
 */
package it.wind.valvoNix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PayPalWebActivity extends FragmentActivity {
	private Gson gson;
	public static String _setExpressCheckoutToken;
	/**
	 * Codes compared against the "feature" extra to choose the flow in onCreate.
	 */
	public static int RICARICA = 0;
	public static int AUTORICARICA = 1;
	public static int FATTURE = 2;
	private boolean doRef;
	private boolean save;
	private int feature;
	
	private static boolean preprod = false;
	private WebView 	webView;

	private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The caller must supply extras; a missing bundle makes the reads below fail with a
		// NullPointerException.
		Bundle b = this.getIntent().getExtras();
		save = b.getBoolean("save");
		doRef = b.getBoolean("doRef");
		String url = b.getString("url");
		feature = b.getInt("feature");
		
		gson = new FormattedGsonBuilder().getFormattedParser();

		setContentView(R.layout.ricarica_singola_paypal_web);
		// inizializzo la webview
		webView = (WebView) findViewById(R.id.paypal_webview);
		// eseguo il javascript
		webView.getSettings().setJavaScriptEnabled(true);

		String token = b.getString("token");
		
        // AUTORICARICA (1) and FATTURE (2) share launchBilling. Any other value goes to the
        // recharge path, including RICARICA (0), which is also what getInt returns when the extra
        // is absent.
        if (feature == AUTORICARICA){
        	launchBilling(token, url);
        }else if (feature == FATTURE){
        	launchBilling(token, url);
        }else{
        	launchRechargeWide(token,url);
        }
	}


	@Override
	protected void onResume() {
		super.onResume();

	}
	
	private void launchRechargeWide(String token, String url) {
		String buf = url.replaceAll("\\\\", "");
		
		// The client is installed only for a non-empty token. With an empty token the URL loads
		// with the default client, so none of the callbacks below fire and the activity never sets
		// a result.
		if (!token.equalsIgnoreCase("")) {
			
			WebViewClient wvc = new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					Tools.windLog("155_40",url);
					// The checks run in order, so a URL containing both "complete" and "cancel" is
					// treated as complete.
					if (url.contains("complete")) {
						String[] dati = null;
						String result = null;
						// Keeps the text after the first "?", splits it on "&" and then decodes each
						// part: "x?a=1&b=2" gives {"a=1","b=2"}. Without a "?", indexOf is -1 and the
						// whole URL is kept.
						result = url.substring(url.indexOf("?")+1, url.length());
						dati = result.split("&");
						try {
							for (int i = 0; i < dati.length; i++) {
								dati[i] = URLDecoder.decode(dati[i], "UTF-8");
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						Tools.windLog("155_40",dati.toString());
						rechargheComplete(dati, "complete","PayPal");
					} else if (url.contains("cancel")){
						Tools.windLog("155_40","override, cancel");
						finish();
					} else if (url.contains("error")){//recharge error
						// The whole decoded query goes into dati[0] and dati[1] stays "". Decoding
						// happens before the cut at "?", so an encoded "%3F" also counts as the
						// separator.
						String[] dati = {"",""};
						String result = null;
						try {
							result = URLDecoder.decode(url, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						result = result.substring(result.indexOf("?")+1, result.length());
						dati[0] =  result;
						
						Tools.windLog("155_40",result);
						rechargheComplete(dati, "error","PayPal");
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					// The cast holds because mContext is this activity, assigned in onCreate.
					WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
					wa.show();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Tools.windLog("155_40","url: "+url);
					if (url.contains("endPaypalRecharge")) {
						paymentComplete(url);
						return true;
					} else if (url.contains("cancel")){
						paymentAbort(url);
						return true;
					}
					return false;
				}
			};
			
			webView.setWebViewClient(wvc);
		}
		
		webView.loadUrl(buf);
		webView.requestFocus(View.FOCUS_DOWN);
	}

	private void launchBilling(String token, String url) {
		
		String buf = null;
		String buf_sandbox = null;
		// After this block buf holds the backslash-stripped url, and the token-based address only
		// lives on in buf_sandbox. With an empty token both stay null.
		if (!token.equalsIgnoreCase("")) {
			buf = new String("https://www.paypal.com/cgi-bin/webscr?cmd=_express-checkout-mobile&token=");
			buf += token;
			buf_sandbox = new String("https://www.sandbox.paypal.com/cgi-bin/webscr?cmd=_express-checkout-mobile&token=");
			buf_sandbox += token;
			buf = url.replaceAll("\\\\", "");
		}

		WebViewClient wvc = new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
				wa.show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Tools.windLog("155_40","url: "+url);
				if (url.contains("endPaypalInvoice")) {
					paymentComplete(url);
					return true;
				} else if (url.contains("autorechargeSubmitPPEnd")){
					paymentComplete(url);
					return true;
				} else if (url.contains("cancel")){
					paymentAbort(url);
					return true;
				}
				return false;
			}
		};
		
		webView.setWebViewClient(wvc);
		// preprod is a private static false that nothing shown reassigns, so buf is the address
		// loaded here.
		webView.loadUrl(!preprod ? buf : buf_sandbox);
		webView.requestFocus(View.FOCUS_DOWN);
	}
		
	/**
	 * Stops loading so the WebView does no further work, then returns RESULT_OK with the final URL
	 * under "url".
	 */
	protected void paymentComplete(String url) {
		webView.stopLoading();
		Intent returnIntent = new Intent();
		Bundle b = new Bundle();
		b.putString("url", url);
		returnIntent.putExtras(b);
		setResult(RESULT_OK,returnIntent);
		finish();
	}
	
	/**
	 * Same as paymentComplete, but with RESULT_CANCELED; the caller still receives the URL.
	 */
	protected void paymentAbort(String url) {
		webView.stopLoading();
		Intent returnIntent = new Intent();
		Bundle b = new Bundle();
		b.putString("url", url);
		returnIntent.putExtras(b);
		setResult(RESULT_CANCELED,returnIntent);
		finish();
	}
	
	/**
	 * Returns RESULT_OK for both outcomes, so the caller must read "esito" ("complete" or "error")
	 * to tell them apart. "save" and "doRef" are echoed back unchanged from the launching extras.
	 */
	protected void rechargheComplete(String[] response, String esito, String type) {
				
		Tools.windLog("155_40","RECHARGE COMPLETE");
		
		Intent returnIntent = new Intent();
		Bundle b = new Bundle();
		b.putString("esito", esito);
		b.putStringArray("response", response);
		b.putString("type", type);
		b.putBoolean("save", save);
		b.putBoolean("doRef", doRef);
		returnIntent.putExtras(b);
		setResult(RESULT_OK,returnIntent);
		Tools.windLog("155_40","RECHARGE COMPLETE_1");
		finish();
	}

	/**
	 * super is not called. The activity closes only through the finish inside paymentAbort, which
	 * returns the current page URL as cancelled.
	 */
	@Override
	public void onBackPressed() {
		paymentAbort(webView.getUrl());
	}
}

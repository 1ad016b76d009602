/*
 * Shows a Facebook page in a WebView that can play video full screen through
 * VideoEnabledWebChromeClient. onCreateView configures the WebView, builds the chrome client with
 * its video layouts and a fullscreen callback, registers both with the host MainSlidingActivity
 * and loads the page; onDestroy unregisters them and destroys the WebView. Entering full screen
 * sets the fullscreen and keep-screen-on window flags, locks landscape and hides the activity's
 * header, footer and tab host. Leaving full screen reverses each step and locks portrait. The host
 * activity must be a MainSlidingActivity, since mContext is cast to it.
 */
package it.wind.valvoNix.fragment.novita;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.analytics.HitBuilders;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class FacebookNovitaWebFragment extends ValvoNixFragment {

	private View mainView;

	boolean load = false;

	// Also handed to MainSlidingActivity, which holds it until onDestroy clears it.
	private VideoEnabledWebView webView;
	private VideoEnabledWebChromeClient webChromeClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* Google Analytics */
		t = mCallback.getTracker();
		// Reported once per fragment creation in onCreate, not each time the view is rebuilt.
		t.setScreenName("Novità Facebook - "+ (user.isLogged() ? "logged" : "not logged"));
		t.send(new HitBuilders.AppViewBuilder().build());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		mainView = LayoutInflater.from(mContext).inflate(R.layout.fragment_facebook_web, null);

		webView = (VideoEnabledWebView)mainView.findViewById(R.id.webView);
		View nonVideoLayout = mainView.findViewById(R.id.nonVideoLayout); 

		String url = "http://m.facebook.com/ExamplePage";

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setNetworkAvailable(true);
		// Every request from this WebView identifies itself with this fixed mobile Safari user
		// agent.
		webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543 Safari/419.3");

		ViewGroup videoLayout = (ViewGroup)mainView.findViewById(R.id.videoLayout);
		View loadingView = inflater.inflate(R.layout.view_loading_video, null);


		// Initialize the VideoEnabledWebChromeClient and set event handlers
		webChromeClient  = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {

			// Left empty, so whatever the base client does on progress changes is skipped.
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}
		};

		webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

			@SuppressLint("NewApi")
			@Override
			public void toggledFullscreen(boolean fullscreen) {

				if (fullscreen) {

					WindowManager.LayoutParams attrs = ((Activity)mContext).getWindow().getAttributes();
					// Flags are OR-ed in so the window's other flags keep their values.
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					((Activity)mContext).getWindow().setAttributes(attrs);
					((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

					((Activity)mContext).findViewById(R.id.heaederBar).setVisibility(View.GONE);
					((Activity)mContext).findViewById(R.id.container_footer).setVisibility(View.GONE);
					((Activity)mContext).findViewById(R.id.tabhost).setVisibility(View.GONE);

					// SYSTEM_UI_FLAG_LOW_PROFILE exists only from API 14, hence the version check;
					// leaving full screen restores SYSTEM_UI_FLAG_VISIBLE under the same check.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { ((Activity)mContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE); }

				} else {

					((Activity)mContext).findViewById(R.id.heaederBar).setVisibility(View.VISIBLE);
					((Activity)mContext).findViewById(R.id.container_footer).setVisibility(View.VISIBLE);
					((Activity)mContext).findViewById(R.id.tabhost).setVisibility(View.VISIBLE);

					WindowManager.LayoutParams attrs = ((Activity)mContext).getWindow().getAttributes();
					// Clearing with the complement mask turns off just these two flags and leaves
					// the rest untouched.
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					((Activity)mContext).getWindow().setAttributes(attrs);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { ((Activity)mContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE); }

				}

			}
		});

		((MainSlidingActivity)mContext).setWebView(webView); 
		((MainSlidingActivity)mContext).setWebChromeClient(webChromeClient); 
		// A plain WebViewClient keeps links opening inside this WebView instead of handing them to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		// The chrome client set here is the same instance handed to the activity above.
		webView.setWebChromeClient(webChromeClient); 

		webView.loadUrl(url);

		return mainView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		// WebView.onResume and onPause exist only from API 11, so older devices skip them; the
		// same guard applies in onPause.
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB)
			webView.onResume();
		super.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB)
			webView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		webView.loadUrl("");
		((MainSlidingActivity)mContext).setWebView(null); 
		((MainSlidingActivity)mContext).setWebChromeClient(null);
		// The activity's references are cleared before destroy so it keeps no handle on a
		// destroyed WebView.
		webView.destroy();
		super.onDestroy();
	}
}

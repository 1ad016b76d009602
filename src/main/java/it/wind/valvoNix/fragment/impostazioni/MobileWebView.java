/*
 * Hosts an external self-care web page in a video-capable WebView with JavaScript, popup windows
 * and app cache enabled, showing the shared progress dialog until the page finishes. The chrome
 * client's fullscreen callback switches the whole activity between a landscape, full-screen,
 * screen-on mode with the header, footer and tab bar hidden, and the normal portrait layout. The
 * WebView and its chrome client are also handed to MainSlidingActivity, which holds them until
 * onDestroy clears both references. The WebView is paused and resumed along with the fragment's
 * lifecycle.
 */
package it.wind.valvoNix.fragment.impostazioni;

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
import it.wind.valvoNix.fragment.novita.VideoEnabledWebChromeClient;
import it.wind.valvoNix.fragment.novita.VideoEnabledWebView;

public class MobileWebView extends ValvoNixFragment {
	private View mainView;
	private VideoEnabledWebChromeClient webChromeClient;
	private VideoEnabledWebView webView;
	boolean load=false;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(R.layout.fragment_facebook_web, null);
		t = mCallback.getTracker();
		t.setScreenName("Servizi MobilePay");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		// Hidden again in onPageFinished below, so the dialog covers the wait for the page.
		mCallback.showProgressDialog();
		
		webView = (VideoEnabledWebView) mainView.findViewById(R.id.webView);
		View nonVideoLayout = mainView.findViewById(R.id.nonVideoLayout);
						
		final String url = "https://selfcare.payservice.example";
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setNetworkAvailable(true);
		
		// A fixed iPhone Safari user-agent string replaces the WebView default, so the server sees
		// every request as coming from that mobile browser.
		webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543 Safari/419.3");
	    
	    ViewGroup videoLayout = (ViewGroup) mainView.findViewById(R.id.videoLayout);
	    View loadingView = inflater.inflate(R.layout.view_loading_video, null);
	
	    webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				mCallback.hideProgressDialog();
			}
		});
	
	    
	    webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
	    	@SuppressWarnings("unused")
			public void onProgressChanged(WebView view, int progress) {
	    	};
	    };
	   
	    webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
	    	@SuppressLint("NewApi")
			@Override
	    	public void toggledFullscreen(boolean fullscreen) {
	        	// Entering full screen sets FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON on the window,
	        	// forces landscape and hides the activity's header, footer and tab bar, so the
	        	// video gets the whole display.
	        	if (fullscreen) {
		           	WindowManager.LayoutParams attrs = ((Activity)mContext).getWindow().getAttributes();
		           	attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		           	attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		           	((Activity)mContext).getWindow().setAttributes(attrs);
		           	((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		           	((Activity)mContext).findViewById(R.id.heaederBar).setVisibility(View.GONE);
		           	((Activity)mContext).findViewById(R.id.container_footer).setVisibility(View.GONE);
		           	((Activity)mContext).findViewById(R.id.tabhost).setVisibility(View.GONE);
	
		           	// SYSTEM_UI_FLAG_LOW_PROFILE exists only from API 14, so older devices keep
		           	// their system bars unchanged.
		           	if (android.os.Build.VERSION.SDK_INT >= 14) {
		           		@SuppressWarnings("deprecation")
						int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		               	((Activity)mContext).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		           	}
	        	}
	        	
	        	else {
		        	
	        		((Activity)mContext).findViewById(R.id.heaederBar).setVisibility(View.VISIBLE);
		           	((Activity)mContext).findViewById(R.id.container_footer).setVisibility(View.VISIBLE);
		           	((Activity)mContext).findViewById(R.id.tabhost).setVisibility(View.VISIBLE);
		           	
		           	// Leaving full screen reverses each step: the bars return first, then both
		           	// window flags are cleared with AND NOT, portrait is forced and the system UI
		           	// is made visible again.
		           	WindowManager.LayoutParams attrs = ((Activity)mContext).getWindow().getAttributes();
		           	attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		           	attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		           	((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		           	((Activity)mContext).getWindow().setAttributes(attrs);
		           	
		           	if (android.os.Build.VERSION.SDK_INT >= 14) {
		           	   	((Activity)mContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		           	}
	        	}
	    	}
		});
	    
	    ((MainSlidingActivity)mContext).setWebView(webView);
	    ((MainSlidingActivity)mContext).setWebChromeClient(webChromeClient);
	    
	    webView.setWebChromeClient(webChromeClient);
	
	    // Loading starts only after both clients are set, so onPageFinished and the fullscreen
	    // callback are in place for the first page.
	    webView.loadUrl(url);
	    		
		return mainView;
	}

		
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		// WebView.onResume and onPause are public only from API 11; the WebView is resumed before
		// the fragment and paused before it, in step with the super calls.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
	    	webView.onResume();
	    }
		super.onResume();
	}
	

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		if (android.os.Build.VERSION.SDK_INT >= 11) {
	    	webView.onPause();
	    }
		super.onPause();
	}

	
	@Override
	public void onDestroy() {
		// The activity's WebView and chrome client references are cleared before super.onDestroy,
		// so the activity no longer holds this fragment's objects afterwards.
		webView.loadUrl("");
		((MainSlidingActivity)mContext).setWebView(null);
	    ((MainSlidingActivity)mContext).setWebChromeClient(null);
   
		super.onDestroy();
	}
	
}

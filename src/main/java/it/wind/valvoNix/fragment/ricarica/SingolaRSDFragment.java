package it.wind.valvoNix.fragment.ricarica;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.home.SommarioFissoFragment;
import it.wind.valvoNix.fragment.home.SommarioPostFragment;
import it.wind.valvoNix.fragment.home.SommarioPreFragment;
import it.wind.valvoNix.fragment.notlogged.LoginContainer;

import java.util.Locale;

public class SingolaRSDFragment extends ValvoNixFragment {

	private View mainView;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resize mode shrinks the window when the keyboard opens, so web form fields stay visible;
		// onDestroy switches back to pan mode.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// The soft input mode belongs to the whole activity window, so it is reset here for the
		// fragments that follow.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.ricarica_rsd_web, null);
		
		mCallback.showProgressDialog();
		
		webView = (WebView) mainView.findViewById(R.id.rsd_webview);
		
		String url = "https://www.carrier.example/onLineRecharge/RicaricaAlwaysUp/m/?canale=APP";
		SharedPreferences setting  = 
				mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// With no stored value, the device locale's language code is upper-cased, so "it" becomes
		// "IT" and can match the checks below.
		String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
		
		// Only EN and IT add an L parameter; any other code, such as "FR", loads the URL without
		// one.
		if(language.equals("EN"))
		{
			url = url + "&L=EN";
		}
		else if(language.equals("IT"))
		{
			url = url + "&L=IT";
		}
		
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setGeolocationDatabasePath(
				mContext.getFilesDir().getPath());
		
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every finished page load, including later navigations, so the dialog
				// shown above is hidden after the first one.
				mCallback.hideProgressDialog();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				boolean ret = false;
				
				// the page asks to go back to the app home
				if(url.contains("http://rsd/toHome"))
				{
					ValvoNixFragment home;
					
					if (user.isLogged())
					{
						// Any line type other than "PRE" or "POST", including null, falls through
						// to SommarioFissoFragment.
						if (TextUtils.equals(user.getLineType(), "PRE"))
						{
							home = new SommarioPreFragment();
						}
						else if (TextUtils.equals(user.getLineType(), "POST"))
						{
							home = new SommarioPostFragment();
						}
						else
						{
							home = new SommarioFissoFragment();
						}
						
						getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, home,
								"home_fragment").commit();
					} 
					else 
					{
						home = new LoginContainer();
						getActivity().getSupportFragmentManager().beginTransaction()
								.replace(R.id.mainContainer, home, "login_fragment").commit();
					}
					// Returning true keeps the WebView from loading the marker URL; every other
					// URL returns false and loads normally inside the WebView.
					ret = true;
				}
				
				return ret;
			}
			
		});
		
		webView.loadUrl(url);

		return mainView;
	}

}

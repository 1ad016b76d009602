/*
 * Shows a fixed web page in a WebView built in onCreateView, with JavaScript enabled.
 */
package it.wind.valvoNix.fragment.assistenza;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

/**
 * The network coverage page of the help section (the help entries with id -1), shown in a WebView.
 */
public class CoperturaFragment extends ValvoNixFragment {

	private static final String URL = "https://www.dalvara.it/copertura";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params from the XML are ignored; the
		// fragment manager attaches the returned view.
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.web_page_fragment, null);
		WebView webView = (WebView) mainView.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps the links the page follows inside this WebView instead of
		// passing them to a browser app.
		webView.setWebViewClient(new WebViewClient());
		// The WebView is not kept in a field, so each new view loads the page anew.
		webView.loadUrl(URL);
		return mainView;
	}
}

/*
 * Page script can call the two annotated JWT update methods; loadUrl has no @JavascriptInterface,
 * so script cannot reach it.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.webkit.JavascriptInterface;

interface WebViewJavascriptInterface {

    @JavascriptInterface
    void updateJwt(String jwtToken);

    @JavascriptInterface
    void updateJwt();

    void loadUrl(String url);
}
